/*
 * Resolves every path against Environment.getExternalStorageDirectory() and has only static
 * helpers. saveStream writes a whole stream to one file; delete removes a file or, recursively, a
 * folder tree.
 */
package garteto.io;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files under the external storage root: saving a downloaded stream and deleting cache entries.
 */
public class StreamReader {

	/** Copies in to <external>/dir/fileName (overwriting), closes both streams and returns the file. */
	public static File saveStream(String dir, String fileName, InputStream in) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		// mkdirs returns false when the folder already exists, so isDirectory decides whether that
		// is a failure; in is closed here because the finally below is not reached.
		if (!folder.mkdirs() && !folder.isDirectory()) { // another download may make it meanwhile
			in.close();
			throw new IOException("Cannot create " + folder);
		}
		File file = new File(folder, fileName);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		return file;
	}

	/** Deletes <external>/path; a folder's children only when recursive. Throws when it fails. */
	public static void delete(String path, boolean recursive) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (recursive && file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; children != null && i < children.length; i++) {
				// Children are deleted depth-first before their folder because File.delete fails
				// on a non-empty directory.
				delete(path + "/" + children[i], true);
			}
		}
		// A missing file, or a non-empty folder when recursive is false, makes delete return false
		// and so throws.
		if (!file.delete()) {
			throw new IOException("Cannot delete " + file);
		}
	}
}

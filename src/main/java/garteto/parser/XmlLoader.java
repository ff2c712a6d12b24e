/*
 * Opens the XML source according to the file type, builds a fresh namespace-aware SAX reader for
 * each call, and sets the caller's handler as the content handler. It then parses the buffered
 * stream and closes it whatever the outcome. Every FileType other than External is read from the
 * assets through Gdx.files.internal.
 */
package garteto.parser;

import android.os.Environment;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX-parses an XML file into a handler: Internal paths from the app's assets, External paths
 * under the external storage root. The handlers match elements on localName, so the parser is
 * namespace-aware.
 */
public class XmlLoader {

	public void load(String path, DefaultHandler handler, FileType type)
			throws IOException, ParserConfigurationException, SAXException {
		InputStream in;
		// The path is relative to the external storage root, so "levels/a.xml" opens the file
		// levels/a.xml under that root.
		if (type == FileType.External) {
			in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), path));
		} else {
			in = Gdx.files.internal(path).read();
		}
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		// The factory and parser are made on every call, so separate loads share no reader state.
		XMLReader xr = spf.newSAXParser().getXMLReader();
		xr.setContentHandler(handler);
		// external entities resolve to nothing
		xr.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// An empty source takes the place of any DTD or entity the document names, so the
				// parser opens no other file or address for it.
				return new InputSource(new StringReader(""));
			}
		});
		try {
			xr.parse(new InputSource(new BufferedInputStream(in)));
		} finally {
			// The close runs both after a normal parse and when parse throws; the buffered wrapper
			// reads only from this stream.
			in.close();
		}
	}
}

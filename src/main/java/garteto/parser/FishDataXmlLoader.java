/*
 * Reads a wallpaper data XML file, either from libGDX internal files or from a path under the
 * external storage root, into a string in memory. It then parses that string with SAX through
 * FishDataXmlHandler, which fills in the given WallpaperScreen and WallpaperScene.
 */
package garteto.parser;

import android.os.Environment;

import com.taldetor.android.game.fishadventure.wallpaper.WallpaperScene;
import com.taldetor.android.game.fishadventure.wallpaper.WallpaperScreen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FishDataXmlLoader
{   
    public void parseFishData(String path, FileType type, final WallpaperScreen wallpaperScreen, WallpaperScene pathInfo) throws IOException, ParserConfigurationException, SAXException
    {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // the handler matches elements on localName, which only a namespace-aware parser fills in
        spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        
        InputStream in = null;
        
        if (type == FileType.Internal)
        {
        	in = Gdx.files.internal(path).read();
        }
        else if (type == FileType.External)
        {
        	in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), path));
        } 
          

        // InputStreamReader without a charset uses the platform default charset, which is UTF-8 on
        // Android.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        
        StringBuilder xmlDataString = new StringBuilder();
        
        String readline;
        // readLine drops line breaks, so each line is joined with a '\n' of its own.
        try {
        while((readline = reader.readLine()) != null)
        	xmlDataString.append(readline).append('\n');
        } finally {
        	// Closing the reader also closes the underlying file stream.
        	reader.close();
        }
        
        xr.setContentHandler(new FishDataXmlHandler(wallpaperScreen, pathInfo));
        // external entities resolve to nothing
        xr.setEntityResolver(new EntityResolver()
        {
            @Override
            public InputSource resolveEntity(String publicId, String systemId)
            {
                return new InputSource(new StringReader(""));
            }
        });
        // Parsing runs on the in-memory string after the file has been closed. Because a character
        // stream is used, any encoding declared in the XML is not used for decoding.
        InputSource source = new InputSource();
        source.setCharacterStream(new StringReader(xmlDataString.toString()));
        xr.parse(source);
    }
}

/*
 * Parses a fish animation XML file from a libGDX file handle with SAX and passes its elements to a
 * FishActor through FishAnimationXmlHandler. loadAnimationFrom stores the path and actor in fields
 * and then calls loadAnimation, which reads them. These fields are state shared between the two
 * calls on one loader instance.
 */
package garteto.parser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import garteto.actor.FishActor;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FishAnimationLoader 
{
	private String sourcePath;
	
	private FishActor actor;
	
	public void loadAnimation(FileType type) throws IOException, ParserConfigurationException, SAXException
	{
		SAXParserFactory spf = SAXParserFactory.newInstance();
        // the handler matches elements on localName, which only a namespace-aware parser fills in
        spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();

        // The stream is opened before the try, so a failure here leaves nothing to close. The
        // finally block closes the stream whether parsing succeeds or throws.
        InputStream in = Gdx.files.getFileHandle(sourcePath, type).read();
        try {
       
        // create a XMLHandler
        xr.setContentHandler(new FishAnimationXmlHandler(actor));
        // external entities resolve to nothing
        xr.setEntityResolver(new EntityResolver()
        {
            @Override
            public InputSource resolveEntity(String publicId, String systemId)
            {
                // An empty source is returned instead of null, because null would make the parser
                // open the systemId itself.
                return new InputSource(new StringReader(""));
            }
        });
        xr.parse(new InputSource(new BufferedInputStream(in)));
        } finally {
        	in.close();
        }
	}
	
	public void loadAnimationFrom(String filePath, FishActor actor, FileType type)
			throws IOException, ParserConfigurationException, SAXException
	{
		// The fields must be set before loadAnimation runs, since it reads them rather than taking
		// parameters.
		sourcePath = filePath;
		this.actor = actor;
		loadAnimation(type);
	}
}

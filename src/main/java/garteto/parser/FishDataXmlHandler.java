/*
 * SAX handler for a wallpaper data file. A "path" element sets the theme name and path on the
 * WallpaperScene. The "item", "theme" and "fish" elements pass their attributes to the
 * WallpaperScreen methods addItem, loadImage and addFishFromXml, in the order they appear. Any
 * other element is ignored.
 */
package garteto.parser;

import android.util.Log;

import com.taldetor.android.game.fishadventure.wallpaper.WallpaperScene;
import com.taldetor.android.game.fishadventure.wallpaper.WallpaperScreen;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class FishDataXmlHandler extends DefaultHandler 
{
    private WallpaperScreen dataBuilder;
    
    private WallpaperScene pathInfo;
    
    
    public FishDataXmlHandler(WallpaperScreen dataBuilder, WallpaperScene pathInfo)
    {
        this.dataBuilder = dataBuilder;
        this.pathInfo = pathInfo;
    }
    
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
    {       
        if(localName.equals("path"))
        {
            // Attributes.getValue returns null for an attribute that is absent, so the field then
            // becomes null.
            pathInfo.themeName = attributes.getValue("image");
            pathInfo.themePath = attributes.getValue("xml");
            
            Log.i("FishDataXmlParser", "tag_path");
        }
        
        if(localName.equals("item"))
        {
        	dataBuilder.addItem(attributes);
        	
            Log.i("FishDataXmlParser", "tag_item");
        }
        
        if(localName.equals("theme"))
        {
            dataBuilder.loadImage(attributes);
            Log.i("FishDataXmlParser", "tag_theme");
        }
        
        if(localName.equals("fish"))
        {
            Log.i("FishDataXmlParser", "tag_fish");
            dataBuilder.addFishFromXml(attributes);
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String name) 
    {
 
    }
}

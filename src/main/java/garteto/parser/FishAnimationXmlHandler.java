/*
 * SAX handler that passes the attributes of each "fish" element to actor.readMouthPosition and of
 * each "keyframe" element to actor.readAnimation, in document order.
 */
package garteto.parser;

import garteto.actor.FishActor;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class FishAnimationXmlHandler extends DefaultHandler
{  
	private FishActor actor;
	
	public FishAnimationXmlHandler(FishActor actor)
	{
		this.actor = actor;
	}
	
	@Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
    {                       
            if(localName.equals("fish"))
            {
               actor.readMouthPosition(attributes);
            }
            else if(localName.equals("keyframe"))
            {
				actor.readAnimation(attributes);
            }
    }

    /**
     * All work is done at element start, so text content and closing tags are ignored.
     */
    @Override
    public void endElement(String uri, String localName, String name) 
    {
    	
    }
}

/*
 * Builds the in-game shop catalog from a JSON document and splits it into category lists that
 * screens read directly. On first access it reuses a cached copy on external storage when three
 * things hold: the database is valid, the cached version matches the session's shop version, and
 * the cache's status is not "nok". Otherwise it requests the catalog from the server. Both paths
 * end in loadData, which fills and sorts the lists and then notifies the listener; the response
 * callback also writes a fresh catalog back to the cache file. The lists stay null until loadData
 * runs.
 */
package garteto.data;

import android.os.Environment;
import garteto.util.Config;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.api.FishApi;
import garteto.birdland.ParrotItem;
import garteto.birdland.ShopItem;
import garteto.db.GameDatabase;

public class ShopManager
{
    ShopListener listener;
    private static ShopManager instance;
    /**
     * Set at the very start of loadData, so it is already true if parsing later fails; setListener
     * relies on it to notify late listeners.
     */
    public static boolean loaded = false;
    
    public ArrayList fishes;
    /**
     * Holds parrots of subcategory "creature" and shop items of category "producer", so it mixes
     * two element types.
     */
    public ArrayList creatures;

    /**
     * Mixes parrots and shop items that are flagged new.
     */
    public ArrayList newItems;
    public ArrayList backgrounds;
    public ArrayList foodItems;
    public ArrayList decorItems;

    /**
     * Holds the same new shop items as newItems but no parrots; getCategory has no key for it.
     */
    public ArrayList featuredItems;
    private ShopManager()
    {
        // The cache is used only if this stored version equals the current session's version;
        // ShopResponseListener stores it after each successful server load.
        int cachedVersion = GamePrefs.getInstance().getShopItemsVersion();
        
        JSONObject json = loadFromFile();
        
        // loadFromFile returns null for a missing or unreadable file, which falls through to the
        // server request.
        if (GameDatabase.getInstance().isValid() && cachedVersion == GameSession.getInstance().data.version.shopItemsVersion &&
            json != null && !json.optString("status").equals("nok"))
        {
            // Parsing does not happen here; ShopRefreshTask runs on the UI thread and schedules
            // loadData 500 ms later.
            BirdGame.getInstance().postToUiThread(new ShopRefreshTask(this, json));         
        }
        else
        {
            // The response listener, not this constructor, calls loadData, so every list is null
            // until a successful response arrives.
            FishApi.getShopItems(new ShopResponseListener(this));
        }
    }

    /**
     * The first call starts cache or network loading as a side effect of construction.
     */
    public static ShopManager getInstance()
    {
        if (instance == null)
        {
            instance = new ShopManager();
        }
        return instance;
    }

    /**
     * Only one listener is kept, and a new one replaces the old. If loading already happened, it
     * is notified at once, so registering late does not miss the event.
     */
    public void setListener(ShopListener listener)
    {
        this.listener = listener;
        if (this.listener != null && loaded)
        {
            this.listener.onShopReady();
        }
    }

    /**
     * Every list is recreated, so a second call replaces the earlier catalog instead of appending
     * to it. Both "parrots" and "items" arrays are required: a missing "items" array throws after
     * the parrot lists have already been rebuilt.
     */
    public void loadData(JSONObject json, boolean saveToFile) throws JSONException
    {
        loaded = true;

        JSONArray fishArray = json.getJSONArray("parrots");
        int fishArrayLn = fishArray.length();
        fishes = new ArrayList();
        creatures = new ArrayList();
        newItems = new ArrayList();
        
        
        for (int i = 0; i < fishArrayLn; ++i)
        {
            JSONObject fishData = fishArray.getJSONObject(i);            
            
            ParrotItem fish = new ParrotItem(fishData);
            // The icon URL comes from the server base and the parrot id; id 7 gives serverUrl +
            // "assets/apps/catalog/fishes/7.png".
            fish.setIconName(Config.serverUrl + "assets/apps/catalog/fishes/" + fish.getParrotId() + ".png");
            // The subcategory match ignores case; every parrot goes into exactly one of creatures
            // or fishes, and also into newItems when new.
            if (fish.getSubcategory().equalsIgnoreCase("creature"))
            {
                creatures.add(fish);
            }
            else
            {
                fishes.add(fish);
            }
            if (fish.isNew())
            {
                newItems.add(fish);   
            }
        }
        
        
        JSONArray itemArray = json.getJSONArray("items");
        int itemArrayLn = itemArray.length();
        foodItems = new ArrayList();
        decorItems = new ArrayList();
        backgrounds = new ArrayList();
        featuredItems = new ArrayList();
        for (int i = 0; i < itemArrayLn; ++i)
        {
            JSONObject itemData = itemArray.getJSONObject(i);
            
            ShopItem item = new ShopItem(itemData);
            // One item can land in several lists: featuredItems and newItems when new, plus at
            // most one category list. Categories are compared case-sensitively, unlike the parrot
            // subcategory.
            if (item.isNew())
            {
                featuredItems.add(item);
            }
            
            if (item.isNew())
            {
                newItems.add(item);
            }

            if (item.getCategory().equals("food") || item.getCategory().equals("interraction"))
            {
                foodItems.add(item);
            }
            if (item.getCategory().equals("decorative") || item.getCategory().equals("fishhouse") || 
                item.getCategory().equals("bubbler")    || item.getCategory().equals("grammophon"))
            {
                decorItems.add(item);
            }
            
            if (item.getCategory().equals("producer"))
            {
                creatures.add(item);   
            }
            
            
            // Only backgrounds get ownership set from the session's owned ids; a match sets the
            // flag, and no mismatch ever clears it. Items whose category matches none of the
            // checks above still get an icon URL but belong to no category list.
            if (item.getCategory().equals("background"))
            {
                item.setIconName(Config.serverUrl + "assets/apps/catalog/backgrounds/" + item.getItemId() + ".png");
                backgrounds.add(item);
                if (GameSession.getInstance().data.ownedItems != null)
                {
                    for (int j = 0; j < GameSession.getInstance().data.ownedItems.length; ++j)
                    {
                        if (GameSession.getInstance().data.ownedItems[j].equals(item.getItemId()))
                        {
                            item.setHasItem(true);
                        }
                    }
                }
            }
            else
            {
                item.setIconName(Config.serverUrl + "assets/apps/catalog/items/" + item.getItemId() + ".png");
            }
        }
        
        // Each sort is by ascending level. creatures and newItems keep JSON order; both can hold
        // parrots and shop items together, and each comparator casts to only one of those types.
        Collections.sort(this.fishes, new FishComparator(this));
        Collections.sort(this.foodItems, new ItemComparator(this));
        Collections.sort(this.decorItems, new ItemComparator(this));
        Collections.sort(this.backgrounds, new ItemComparator(this));
        
        // On the cache path this runs on the UI thread via the Handler; on the server path it runs
        // wherever the response callback is invoked.
        if (this.listener != null)
        {
            this.listener.onShopReady();
        }
    }


    
    /**
     * Returns the live list, not a copy, or null for an unknown key. "food" and "interraction"
     * both give foodItems; decorItems also holds fishhouse, bubbler and grammophon items but is
     * reachable only through "decorative".
     */
    public ArrayList getCategory(String category)
    {
        if (category.equals("food") || category.equals("interraction"))
        {
            return foodItems;
        }
        else if (category.equals("category.new"))
        {
            return newItems;
        }
        else if (category.equals("decorative"))
        {
            return decorItems;
        }
        else if (category.equals("background"))
        {
            return backgrounds;
        }
        else if (category.equals("category.fishes"))
        {
            return fishes;
        }
        else if (category.equals("creature"))
        {
            return creatures;
        }
        
        return null;
    }
    
    
    /**
     * Searches food, then decor, then background items and returns the first id match. Items held
     * only in creatures or newItems are never found, and calling this before loadData throws
     * NullPointerException on the null lists.
     */
    public ShopItem findItem(String id)
    {
        for (int i = 0; i < foodItems.size(); ++i)
        {
            ShopItem si = (ShopItem)foodItems.get(i);
            if (si.getItemId().equals(id))
            {
                return si;
            }
        }
        
        for (int i = 0; i < decorItems.size(); ++i)
        {
            ShopItem si = (ShopItem)decorItems.get(i);
            if (si.getItemId().equals(id))
            {
                return si;
            }
        }
        
        for (int i = 0; i < backgrounds.size(); ++i)
        {
            ShopItem si = (ShopItem)backgrounds.get(i);
            if (si.getItemId().equals(id))
            {
                return si;
            }
        }
        
        return null;
    }
    
    
    /**
     * Searches fishes, then the parrot entries of creatures, and returns the first id match;
     * before loadData the null list throws NullPointerException.
     */
    public ParrotItem findFish(String id)
    {
        for (int i = 0; i < fishes.size(); ++i)
        {
            ParrotItem si = (ParrotItem)fishes.get(i);
            if (si.getParrotId().equals(id))
            {
                return si;
            }
        }
        
        for (int i = 0; i < creatures.size(); ++i)
        {
            // creatures also holds the producer items, which are no fish
            if (!(creatures.get(i) instanceof ParrotItem))
                continue;
            ParrotItem si = (ParrotItem)creatures.get(i);
            if (si.getParrotId().equals(id))
            {
                return si;
            }
        }
        
        return null;
    }





    
    
    /**
     * Computed once when the class loads; if the cache directory does not exist, opening the file
     * fails and saveToFile returns false.
     */
    public static final String shopDataPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + "shopdata.txt";

    
    /**
     * Stores the whole catalog as one Java-serialized String and returns true only if writeObject
     * completed.
     */
    public boolean saveToFile(JSONObject json)
    { 
        boolean result = false;
        FileOutputStream fos = null;
        ObjectOutputStream out = null;  
        try
        {
            fos = new FileOutputStream(shopDataPath);
            
            out = new ObjectOutputStream(fos);  
            out.writeObject(json.toString());
            
            result = true;
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        } 
        catch(IOException e)
        {
            e.printStackTrace();
        }finally
        {
            // out is null if opening failed, so each close sits in its own try that swallows the
            // NullPointerException; closing out already closes fos, and the second close then does
            // nothing.
            try
            {
                out.close();  
            }
            catch (Exception e)
            {
            }
            try
            {
                fos.close();
            }
            catch (Exception e)
            {
            }
        }
        
        return result;
    }
    
    
    /**
     * Returns null on any I/O, class or JSON error, which makes the constructor fall back to the
     * server request.
     */
    public JSONObject loadFromFile()
    {
        JSONObject result = null;
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try  
        {
            fis = new FileInputStream(shopDataPath);
            in = new ObjectInputStream(fis)
            {
                // Only java.lang.String may be deserialized; any other class in the stream throws
                // InvalidClassException, which the IOException handler catches, so the method
                // returns null.
                @Override
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                {
                    if (!String.class.getName().equals(desc.getName()))
                    {
                        throw new InvalidClassException(desc.getName(), "unexpected class in shop data");
                    }
                    return super.resolveClass(desc);
                }

                // Proxy classes are refused outright, so such a stream also ends in null.
                @Override
                protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
                {
                    throw new InvalidClassException("proxy", "unexpected class in shop data");
                }
            };  
     
            // A stored string that is not valid JSON ends in JSONException and a null result.
            String str = (String)in.readObject();  
            result = new JSONObject(str);
        }
        catch (IOException e)  
        { 
            e.printStackTrace(); 
        }
        catch (ClassNotFoundException e)  
        { 
            e.printStackTrace(); 
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                fis.close();
            }
            catch (Exception e)
            {
            }
        }
        
        return result;
    }
    
}

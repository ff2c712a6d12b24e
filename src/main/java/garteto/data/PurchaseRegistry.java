/*
 * Keeps the player's purchase records in memory, loaded once from the game database, and answers
 * ownership questions by id. Each record goes into the full list, and its object id is also filed
 * into one of three per-type id lists, so a fish, item or theme check scans only the matching
 * list. New records arrive one at a time through addRecord or in bulk from a JSON array through
 * mergeRecords. Both paths save to the database before updating memory.
 */
package garteto.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.birdland.PurchaseEntry;
import garteto.db.GameDatabase;

public class PurchaseRegistry
{
    private static PurchaseRegistry instance;
    
    /**
     * Full list of PurchaseEntry objects; mergeRecords scans it by recordId to detect entries it
     * already holds.
     */
    private ArrayList records = new ArrayList();
    private ArrayList fishIds = new ArrayList();
    private ArrayList itemIds = new ArrayList();
    private ArrayList themeIds = new ArrayList();
    
    
    /**
     * If loadPurchases throws, the assignment never completes, so records keeps the empty list
     * from its initializer and every id list stays empty.
     */
    private PurchaseRegistry()
    {
        try
        {
            records = GameDatabase.getInstance().loadPurchases();
            if (records == null)
            {
                records = new ArrayList();
            }
            else
            {
                for (int i = 0; i < records.size(); ++i)
                {
                    PurchaseEntry pe = (PurchaseEntry)records.get(i);
                    registerRecord(pe);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The instance is created lazily without synchronization, and the first call runs the database
     * load on the calling thread.
     */
    public static PurchaseRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new PurchaseRegistry();
        }
        return instance;
    }
    
    
    /**
     * Types are matched case-insensitively, so "Fish" and "fish" land in the same list; a record
     * of any other type stays in records but no has method reports it.
     */
    private void registerRecord(PurchaseEntry record)
    {
        if (record.type.equalsIgnoreCase("fish"))
        {
            this.fishIds.add(record.objectId);
        }
        else if (record.type.equalsIgnoreCase("item"))
        {
            this.itemIds.add(record.objectId);
        }
        else if (record.type.equalsIgnoreCase("theme"))
        {
            this.themeIds.add(record.objectId);
        }
    }
    
    
    /**
     * Each record in the array is skipped if its recordId is already in records. A duplicate later
     * in the same array is also skipped, because earlier ones are added as the loop goes. An
     * exception stops the merge midway: earlier elements stay saved, the unlocked flag is not set,
     * and an error toast is posted to the UI thread.
     */
    public void mergeRecords(JSONArray array)
    {
        try
        {
            if (array != null)
            {
                for (int i = 0; i < array.length(); ++i)
                {
                    PurchaseEntry pe = new PurchaseEntry(array.getJSONObject(i));
                    boolean exist = false;
                    if (this.records != null && this.records.size() > 0)
                    {
                        for (int j = 0; j < this.records.size(); ++j)
                        {
                            PurchaseEntry entry = (PurchaseEntry)this.records.get(j);
                            if (entry.recordId == pe.recordId)
                            {
                                exist = true;
                                break;
                            }
                        }
                    }
                    if (!exist)
                    {
                        GameDatabase.getInstance().savePurchase(pe);
                        
                        this.records.add(pe);
                        
                        this.registerRecord(pe);
                    }
                }
            }
            // Also reached when array is null, so the flag is set even when there is nothing to
            // merge.
            GamePrefs.getInstance().setUnlockedConnected(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            BirdGame.getInstance().context.runOnUiThread(new ShowRegistryErrorToast(this));
        }
    }
    
    
    /**
     * Unlike mergeRecords, this saves without checking recordId, so two calls with the same
     * recordId store two entries.
     */
    public void addRecord(String type, int recordId, int objectId)
    {
        PurchaseEntry pe = new PurchaseEntry(type, recordId, objectId);
        GameDatabase.getInstance().savePurchase(pe);
        this.records.add(pe);
        
        this.registerRecord(pe);
    }
    
    
    public boolean hasFish(int fishId)
    {
        return this.fishIds.contains(fishId);
    }
    
    public boolean hasItem(int itemId)
    {
        return this.itemIds.contains(itemId);
    }
    
    public boolean hasTheme(int themeId)
    {
        return this.themeIds.contains(themeId);
    }
}

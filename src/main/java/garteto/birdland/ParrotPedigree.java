/*
 * Holds a bred parrot's parent ids, its own and its owner's parrot and cage ids, an elixir id and
 * a name. The JSON constructor reads all of them, and copy or clone makes a field-by-field
 * duplicate.
 */
package garteto.birdland;

import org.json.JSONException;
import org.json.JSONObject;

public class ParrotPedigree
{
	public int parrotIdMother, parrotIdFather, parrotId, userParrotId, userCageId, elixirId;
	public String name;

    /**
     * Returns copy() without calling super.clone(), so the class needs no Cloneable and no
     * CloneNotSupportedException can occur.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public ParrotPedigree()
	{		
	}

	/**
	 * Every key is read with a getter that throws, so a missing key aborts construction with a
	 * JSONException.
	 */
	public ParrotPedigree(JSONObject json) throws JSONException
	{
		parrotIdMother = json.getInt("parrot_id_mother");
		parrotIdFather = json.getInt("parrot_id_father");
		parrotId       = json.getInt("parrot_id");
		userParrotId   = json.getInt("user_parrot_id");
		userCageId     = json.getInt("user_cage_id");
		name           = json.getString("name");
		elixirId 	   = json.getInt("elixir_id");
	}
	
	public ParrotPedigree copy()
	{
		final ParrotPedigree pedigree = new ParrotPedigree();

		pedigree.parrotIdMother = parrotIdMother;
		pedigree.parrotIdFather = parrotIdFather;
		pedigree.parrotId       = parrotId;
		pedigree.userParrotId   = userParrotId;
		pedigree.userCageId     = userCageId;
		pedigree.name           = name;

		pedigree.elixirId       = elixirId;

		return pedigree;
	}
}

/*
 * Data for one elixir, filled field by field from the settings JSON by GameSettings.
 */
package garteto.birdland;

public class Elixir {
	public int id;
	public String name;
	public int price;
	public String description;
}

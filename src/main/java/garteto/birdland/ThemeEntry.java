/*
 * Plain holder for a key, a value and an enabled flag.
 */
package garteto.birdland;

public class ThemeEntry {
  public String key;
  public String value;
  public boolean enabled;
}

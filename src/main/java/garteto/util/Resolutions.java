package garteto.util;

/**
 * The screen sizes of NameData under the name the item saving uses.
 */
public interface Resolutions extends NameData {
}

package garteto.actor;

/**
 * A placeholder item (user item id "-1") whose position is never saved: the chest.
 */
public interface StaticActor {
}

package app.worlds;

/**
 * A world-creation task: the worlds fragment it belongs to, the world's id, its view and the
 * listener told when the first worlds are idle (see ResultHandler kind 1).
 */
public class WorldsTaskDispatcher {
    public Object owner;
    public Object key;
    public Object view;
    public Object listener;
}

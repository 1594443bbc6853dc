/*
 * An empty interface; GestureCallback implements it and adds only a kind.
 */
package app.render;

public interface GestureHandler {
}

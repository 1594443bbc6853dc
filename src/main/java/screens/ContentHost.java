/*
 * A single-method contract: update rebuilds the screen's content when the posted request runs.
 */
package screens;

/**
 * A screen whose content is rebuilt on request (posted to its handler).
 */
public interface ContentHost {
    void update();
}

package app.ui.widget;

import app.element.Element;

/**
 * A script element as the containers that load and unload their children see it.
 */
public interface Widget extends Element {
}

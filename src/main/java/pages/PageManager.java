/*
 * Holds a raw list of pending actions, empty at construction.
 */
package pages;

import java.util.ArrayList;

/** Manages the pages of a pager: the actions waiting for a page to be ready. */
public class PageManager {

    public final ArrayList pendingActions = new ArrayList();
}

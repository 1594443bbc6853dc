/*
 * A static alias that forwards to PublicationListener.getInstance, so both names give the same
 * object.
 */
package delegates;

import channel.PublicationListener;

/**
 * The launcher's publication and channel delegates under another name: the one PublicationListener.
 */
public class ViewerDelegates {

    public static PublicationListener getInstance() {
        return PublicationListener.getInstance();
    }
}

package app.worlds;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

/**
 * The fragment showing a folder's worlds: its script manager, and whether the first worlds are
 * still loading.
 */
public class WorldsFragment {
    public static boolean firstLoad = true;

    public PSCV8Manager manager;
}

package com.dratazo.sdk.core.ui.manager;

/**
 * The script manager under another of its names (see PSCManager); it adds nothing. A layer
 * reports to it (a_2).
 */
public abstract class l_2 extends ScriptHost implements a_2 {
}

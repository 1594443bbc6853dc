package com.dratazo.sdk.core.ui.manager;

/**
 * The script manager under another of its names (see PSCManager); it adds nothing.
 */
public abstract class BaseV8Manager extends PSCManager {
}

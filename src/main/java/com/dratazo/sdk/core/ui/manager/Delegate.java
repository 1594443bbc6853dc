package com.dratazo.sdk.core.ui.manager;

/**
 * Receiver of the script manager's notifications; the manager only keeps it.
 */
public interface Delegate {
}

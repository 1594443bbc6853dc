/*
 * Empty interface with no methods; it is used only as a type.
 */
package com.dratazo.sdk.core.ui.manager;

public interface UiEventListener {
}

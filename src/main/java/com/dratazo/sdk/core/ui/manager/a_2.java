package com.dratazo.sdk.core.ui.manager;

// The script side a layer reports to (a script host such as l_2).
public interface a_2 {
}

package com.dratazo.sdk.core.ui.manager;

public interface l_2 {
}

package com.dratazo.sdk.core.ui.manager;

public class Delegate {
}

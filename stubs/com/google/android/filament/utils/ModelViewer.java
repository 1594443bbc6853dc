package com.google.android.filament.utils;

public class ModelViewer {
}

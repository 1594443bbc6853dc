package com.google.android.filament;

public class Material {
}

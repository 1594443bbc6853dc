package com.google.android.material.datepicker;

public class j_2 {
}

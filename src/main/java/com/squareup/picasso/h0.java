package com.squareup.picasso;

public class h0 {
}

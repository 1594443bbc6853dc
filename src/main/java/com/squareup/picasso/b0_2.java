package com.squareup.picasso;

public class b0_2 {
}

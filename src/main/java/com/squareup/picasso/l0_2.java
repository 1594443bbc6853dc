package com.squareup.picasso;

public class l0_2 {
}

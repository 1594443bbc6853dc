package com.squareup.picasso;

public class m0_2 {
}

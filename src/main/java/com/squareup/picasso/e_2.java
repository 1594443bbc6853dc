package com.squareup.picasso;

public class e_2 {
}

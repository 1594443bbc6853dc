package com.squareup.picasso;

public interface m_2 {
}

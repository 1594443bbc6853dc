/*
 * Holds one static StringBuilder that every caller in the process shares.
 */
package com.squareup.picasso;

// Image loading utilities: a shared builder for cache keys, used on the main thread only.
public class m0_2 {
    public static final StringBuilder a = new StringBuilder();
}

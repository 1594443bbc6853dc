/*
 * Lazily creates one shared wrapper around Picasso.get() using double-checked locking.
 */
package com.squareup.picasso;

// The app's image loader: one shared instance over the Picasso library's loader.
public class b0_2 {
    /**
     * volatile lets the unlocked null check see only a fully constructed instance published by
     * another thread.
     */
    public static volatile b0_2 instance;

    public final Picasso picasso;

    public b0_2(Picasso picasso) {
        this.picasso = picasso;
    }

    // The shared loader, created on first use.
    public static b0_2 d() {
        // The unlocked check skips locking once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (b0_2.class) {
                if (instance == null) {
                    instance = new b0_2(Picasso.get());
                }
            }
        }
        return instance;
    }
}

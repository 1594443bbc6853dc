/*
 * d wraps in an n_2 the Glide RequestManager for the context, which is tied to that context's
 * lifecycle.
 */
package com.bumptech.glide;

import android.content.Context;

// Entry to the app's image loading.
public class b_2 {

    // The image requests of the context.
    public static n_2 d(Context context) {
        return new n_2(context, Glide.with(context));
    }
}

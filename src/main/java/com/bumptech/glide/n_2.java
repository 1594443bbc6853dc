/*
 * Holds one context's RequestManager; l starts a k_2 typed to a resource class, such as
 * Bitmap.class to decode bitmaps.
 */
package com.bumptech.glide;

import android.content.Context;

// Image requests of one context, over Glide's RequestManager.
public class n_2 {

    public final Context context;

    public final RequestManager manager;

    public n_2(Context context, RequestManager manager) {
        this.context = context;
        this.manager = manager;
    }

    // A request that decodes to the given resource class.
    public k_2 l(Class resourceClass) {
        return new k_2(context, manager.as(resourceClass));
    }
}

/*
 * Chainable wrapper over a Glide RequestBuilder: each call returns a new k_2 around the updated
 * builder. A request starts from n_2.l, is shaped with B, u, a and x, and y finally starts the
 * load into a view.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;

import k7.f_2;

// An image request of the app over Glide's RequestBuilder: the model to load, its options, the
// fallback request on error, and the view it goes into.
public class k_2 {

    public final Context context;

    public final RequestBuilder builder;

    public k_2(Context context, RequestBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    // The request for the model (a resource id, a Uri, ...).
    public k_2 B(Object model) {
        // Cloning first leaves this request's builder untouched, so one typed request can load
        // several models.
        return new k_2(context, builder.clone().load(model));
    }

    // The request keyed on the app's resources (theme and version), for resource ids and
    // android.resource URIs.
    public k_2 u(k_2 request) {
        // Only the given request's builder is used; this request supplies just the context for the
        // signature.
        return new k_2(context, request.builder.apply(RequestOptions.signatureOf(AndroidResourceSignature.obtain(context))));
    }

    public k_2 a(f_2 options) {
        // The options must be a BaseRequestOptions, or the cast fails.
        return new k_2(context, builder.apply((BaseRequestOptions) options));
    }

    // Loads the fallback request when this one fails.
    public k_2 x(k_2 fallback) {
        return new k_2(context, builder.error(fallback.builder));
    }

    public void y(ImageView view) {
        builder.into(view);
    }
}

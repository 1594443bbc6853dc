/*
 * Builds a Picasso request from either a uri or a resource id and applies at most one placeholder.
 * It then hands the view and callback to the request, which shows the result asynchronously.
 */
package com.squareup.picasso;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

// One image load: the source, an optional placeholder (resource id e or drawable f), and the
// target view given to a().
public class h0 {
    public final b0_2 loader;
    public final Uri uri;
    public final int resourceId;
    // Placeholder resource id; 0 when none.
    public int e;
    // Placeholder drawable; null when none.
    public Drawable f;

    public h0(b0_2 loader, Uri uri, int resourceId) {
        this.loader = loader;
        this.uri = uri;
        this.resourceId = resourceId;
    }

    // Shows the placeholder in the view, loads the image and shows it; callback may be null.
    // Without a uri or resource there is no image, and only the placeholder shows.
    public void a(ImageView target, Callback callback) {
        // A non-null uri wins over the resource id, and with no uri and id 0, load(null) is used.
        // Example: uri null and resourceId 5 loads resource 5.
        RequestCreator request = uri != null || resourceId == 0 ? loader.picasso.load(uri) : loader.picasso.load(resourceId);
        // The resource placeholder takes precedence; f is used only when e is 0, so setting both
        // shows e.
        if (e != 0) {
            request.placeholder(e);
        } else if (f != null) {
            request.placeholder(f);
        }
        request.into(target, callback);
    }
}

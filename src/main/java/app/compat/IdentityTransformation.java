/*
 * An image transform that leaves resources untouched, shared through the single INSTANCE.
 */
package app.compat;

import android.content.Context;

import java.security.MessageDigest;

import resource.ImageResource;

import transform.ImageTransform;

public final class IdentityTransformation implements ImageTransform
{
    public static final IdentityTransformation INSTANCE;
    
    static {
        INSTANCE = new IdentityTransformation();
    }
    
    /**
     * Writes nothing into the digest, so this transform does not change the cache key.
     */
    @Override
    public final void updateCacheKey(final MessageDigest messageDigest) {
    }
    
    @Override
    public final ImageResource transform(final Context context, final ImageResource resource, final int width, final int height) {
        // Returns the input object itself and ignores the context and the requested size.
        return resource;
    }
}

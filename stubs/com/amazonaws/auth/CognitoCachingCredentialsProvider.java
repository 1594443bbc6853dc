// Stand-in for the AWS SDK's CognitoCachingCredentialsProvider, not the library: holds what it was
// built with; no identity pool is reached.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    public final Context context;
    public final Regions region;

    public CognitoCachingCredentialsProvider(Context context, Regions region) {
        this.context = context;
        this.region = region;
    }
}

/*
 * Records this object in the static instance during onCreate and then hands it to PSCViewer, so
 * instance reads null until the framework has created the application.
 */
package com.dratazo.viewer.application;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dratazo.sdk.external.PSCViewer;

/**
 * The app's Application: sets the viewer up once per process and holds the state that screens
 * share.
 */
public class Application extends android.app.Application {

    public static Application instance;

    /** The version label of the navigation menu, built once per process. */
    public static String versionText;

    /** The activity in front, set by BaseActivity when it resumes; null before any. */
    public Context currentContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after the framework's own setup and before PSCViewer receives the object.
        instance = this;
        PSCViewer.setApplication(this);
    }

    /** The app's launcher icon. */
    public Drawable getAppIcon() {
        // Asks the package manager for the icon described by this app's own application info.
        return getPackageManager().getApplicationIcon(getApplicationInfo());
    }
}

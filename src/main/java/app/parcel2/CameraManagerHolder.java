/*
 * Wraps an activity's action bar lazily. ensureActionBar makes the BarController on first need,
 * and getThemedContext calls it first, so a bar added after construction is still found. The
 * window is read once, at construction.
 */
package app.parcel2;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.dispatch3.MenuBuilder;

/** The action bar and window of an activity, as its drawer toggle and menus need them. */
public class CameraManagerHolder {

    public final AppCompatActivity activity;
    public final Window window;
    /** Made by ensureActionBar; null while the activity has no action bar. */
    public BarController actionBar;

    public CameraManagerHolder(AppCompatActivity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    /** Wraps the activity's action bar once it has one. */
    public void ensureActionBar() {
        // Once a wrapper exists it is kept and never rebuilt.
        if (this.actionBar == null) {
            ActionBar bar = this.activity.getSupportActionBar();
            if (bar != null) {
                this.actionBar = new BarController(bar);
            }
        }
    }

    /** The context themed for the action bar, or the activity. */
    public Context getThemedContext() {
        ensureActionBar();
        // Without an action bar, the activity itself supplies the theme.
        return this.actionBar != null ? this.actionBar.bar.getThemedContext() : this.activity;
    }

    /** A menu of the activity was closed: the options panel is closed too. */
    public void closeMenu(MenuBuilder menu) {
        // Whichever menu closed, the whole options panel closes.
        this.activity.closeOptionsMenu();
    }
}

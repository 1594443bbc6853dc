/*
 * Listens to a DrawerLayout and keeps the toolbar's up button in step with it. Slide offsets drive
 * a DrawerArrowDrawable, opening and closing swap the up button's content description, and the
 * publications list's RecyclerView is disabled while the drawer is open. The constructor picks how
 * the up button is reached: through the Toolbar when one is given, otherwise through the
 * activity's delegate. Later up-button updates go through that actionBar.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import app.parcel2.CameraManagerHolder;
import app.dispatch2.DrawerToggleDelegate;
import app.support.LocationCallback;
import listener.ClickListener;
import com.beingenious.pandahub.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import messaging.RemoteMessageParts;

public final class NavigationDrawerToggle implements DrawerLayout.DrawerListener {
    public final PublicationsActivity activity;
    public final DrawerToggleDelegate actionBar;
    public final DrawerLayout drawerLayout;
    public final int openDrawerDescRes;
    public final int closeDrawerDescRes;
    public final DrawerArrowDrawable arrowDrawable;
    public Drawable homeIcon;
    /**
     * Starts true; while true, DrawerLockUpdater leaves the action bar's icon alone.
     */
    public boolean indicatorEnabled;
    public ClickListener navigationClickListener;
    /**
     * Ensures the missing-up-button warning is logged at most once per toggle.
     */
    public boolean warningShown;

    public NavigationDrawerToggle(PublicationsActivity activity, PublicationsActivity activityToggle, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.indicatorEnabled = true;
        this.warningShown = false;
        this.activity = activity;

        if (toolbar != null) {
            this.actionBar = new RemoteMessageParts(toolbar);
            // Taps on the toolbar's navigation icon go to a ClickListener holding this toggle.
            toolbar.setNavigationOnClickListener(new ClickListener(this, 9));
        } else {
            CameraManagerHolder parent = (CameraManagerHolder) (Object) activityToggle.getDelegate();
            this.actionBar = new LocationCallback(parent, 21);
        }

        this.drawerLayout = drawerLayout;

        this.openDrawerDescRes = R.string.navigation_drawer_open;
        this.closeDrawerDescRes = R.string.navigation_drawer_close;

        // actionBar must be assigned first, since the arrow is built from its themed context.
        this.arrowDrawable = new DrawerArrowDrawable(this.actionBar.getThemedContext());
        // homeIcon starts as the action bar's current up indicator, the same fallback
        // DrawerLockUpdater uses.
        this.homeIcon = this.actionBar.getUpIndicator();
    }

    @Override // DrawerLayout.DrawerListener
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        float f = slideOffset;
        // Offsets are clamped to 0..1: 1.2 becomes 1 and -0.1 becomes 0.
        setPosition(Math.min(1f, Math.max(0f, f)));
    }

    @Override // DrawerLayout.DrawerListener
    public final void onDrawerOpened(View drawerView) {
        setPosition(1f);
        if (indicatorEnabled) {
            // Once the drawer is open, the button describes closing; onDrawerClosed sets the
            // opening text back.
            this.actionBar.setUpDescription(closeDrawerDescRes);
        }

        // The list fragment may be absent or not yet have its RecyclerView, so both are checked
        // before disabling it.
        PublicationsListFragment frag = (PublicationsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
        if (frag != null) {
            if (frag.recyclerView != null) {
                frag.recyclerView.setEnabled(false);
            }
        }
    }

    @Override // DrawerLayout.DrawerListener
    public final void onDrawerClosed(View drawerView) {
        setPosition(0f);
        if (indicatorEnabled) {
            int i = openDrawerDescRes;
            actionBar.setUpDescription(i);
        }

        PublicationsListFragment frag = (PublicationsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
        if (frag != null) {
            if (frag.recyclerView != null) {
                frag.recyclerView.setEnabled(true);
            }
        }
    }

    public final void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        if (!warningShown && !actionBar.isUpEnabled()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            warningShown = true;
        }
        actionBar.setUpIndicator(upDrawable, contentDescRes);
    }

    /**
     * The arrow flips only at exactly 0 or 1, so values in between keep the last direction; the
     * drawable invalidates only when a value changes.
     */
    public final void setPosition(float offset) {
        DrawerArrowDrawable arrow = this.arrowDrawable;

        if (offset == 1.0f) {
            arrow.setVerticalMirror(true);
        } else if (offset == 0.0f) {
            arrow.setVerticalMirror(false);
        }
        // Progress is set on every call, so slide positions between 0 and 1 still move the arrow.
        arrow.setProgress(offset);
    }

    /**
     * Required by the listener interface; state changes need no handling here.
     */
    @Override // DrawerLayout.DrawerListener
    public final void onDrawerStateChanged(int newState) {
    }
}

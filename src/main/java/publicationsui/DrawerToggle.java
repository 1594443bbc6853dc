package publicationsui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beingenious.pandahub.R;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import graphics.CameraDetectorViewProxy;
import listener.ClickListener;

/**
 * Ties the channel drawer to the toolbar's navigation button: the button shows homeAsUpIndicator
 * and its description follows the drawer state; while the drawer is open the publications list
 * is disabled. With the drawer indicator off, a navigation click goes to
 * toolbarNavigationClickListener.
 */
public final class DrawerToggle implements DrawerLayout.DrawerListener {
    /** Sets the navigation button of the toolbar, or of the activity's action bar without toolbar. */
    public static final class ActivityImpl {
        public final PublicationsActivity activity;
        public final Toolbar toolbar;
        /** The navigation icon the theme gave the toolbar. */
        public final Drawable themeUpIndicator;

        public ActivityImpl(PublicationsActivity activity, Toolbar toolbar) {
            this.activity = activity;
            this.toolbar = toolbar;
            this.themeUpIndicator = toolbar != null ? toolbar.getNavigationIcon() : null;
        }

        public Drawable getThemeUpIndicator() {
            return this.themeUpIndicator;
        }

        public boolean isNavigationVisible() {
            return this.toolbar != null || this.activity.getSupportActionBar() != null;
        }

        public void setActionBarUpIndicator(Drawable indicator, int contentDescRes) {
            if (this.toolbar != null) {
                this.toolbar.setNavigationIcon(indicator);
                setActionBarDescription(contentDescRes);
                return;
            }
            ActionBar bar = this.activity.getSupportActionBar();
            if (bar != null) {
                bar.setHomeAsUpIndicator(indicator);
                bar.setHomeActionContentDescription(contentDescRes);
            }
        }

        public void setActionBarDescription(int contentDescRes) {
            if (this.toolbar != null) {
                this.toolbar.setNavigationContentDescription(contentDescRes == 0 ? null : this.toolbar.getContext().getText(contentDescRes));
                return;
            }
            ActionBar bar = this.activity.getSupportActionBar();
            if (bar != null) {
                bar.setHomeActionContentDescription(contentDescRes);
            }
        }
    }

    public final PublicationsActivity activity;
    public final ActivityImpl activityImpl;
    public final DrawerLayout drawerLayout;
    public final int openDrawerContentDescRes;
    public final int closeDrawerContentDescRes;
    /** Animated drawer arrow; this toggle shows a plain icon instead, so it stays null. */
    public CameraDetectorViewProxy slider;
    public Drawable homeAsUpIndicator;
    public boolean drawerIndicatorEnabled = true;
    public ClickListener toolbarNavigationClickListener;
    public boolean warningShown;

    public DrawerToggle(PublicationsActivity activity, PublicationsActivity host, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = activity;
        this.activityImpl = new ActivityImpl(host, toolbar);
        this.drawerLayout = drawerLayout;
        this.openDrawerContentDescRes = R.string.navigation_drawer_open;
        this.closeDrawerContentDescRes = R.string.navigation_drawer_close;
        this.homeAsUpIndicator = this.activityImpl.getThemeUpIndicator();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationClick(v);
                }
            });
        }
    }

    /** The indicator toggles the drawer; otherwise the click goes to the navigation listener. */
    public void onNavigationClick(View v) {
        if (this.drawerIndicatorEnabled) {
            if (this.drawerLayout.isDrawerOpen(8388611)) {
                this.drawerLayout.closeDrawer(8388611);
            } else {
                this.drawerLayout.openDrawer(8388611);
            }
        } else if (this.toolbarNavigationClickListener != null) {
            this.toolbarNavigationClickListener.onClick(v);
        }
    }

    /** Shows the icon in the navigation button (a non-drawable indicator clears it). */
    public void setActionBarUpIndicator(Object indicator, int contentDescRes) {
        // The warning is logged at most once per toggle.
        if (!this.warningShown && !this.activityImpl.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            this.warningShown = true;
        }
        this.activityImpl.setActionBarUpIndicator(indicator instanceof Drawable ? (Drawable) indicator : null, contentDescRes);
    }

    /** Drawer position: 0 closed, 1 open; only the arrow (not used here) would follow it. */
    public void setPosition(float position) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        if (this.drawerIndicatorEnabled) {
            // The description names the next action, so an open drawer announces "close".
            this.activityImpl.setActionBarDescription(this.closeDrawerContentDescRes);
        }
        setListEnabled(false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        if (this.drawerIndicatorEnabled) {
            this.activityImpl.setActionBarDescription(this.openDrawerContentDescRes);
        }
        setListEnabled(true);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /** The publications list does not take touches while the drawer is open. */
    private void setListEnabled(boolean enabled) {
        PublicationsListFragment fragment = (PublicationsListFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
        if (fragment != null && fragment.recyclerView != null) {
            fragment.recyclerView.setEnabled(enabled);
        }
    }
}

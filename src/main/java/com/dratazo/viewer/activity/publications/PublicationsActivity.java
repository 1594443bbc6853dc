/*
 * Hosts the main publications screen: a toolbar with a tinted drawer toggle, the publications list
 * fragment, and options for search with filter and sort, refresh, QR code scanning and entering an
 * address. The static launch method starts it with a reload extra, and both onCreate and
 * onNewIntent react to that by posting a refresh of the list fragment and a drawer lock update to
 * the UI thread. While alive, the activity sits in the shared download listener list of
 * RemoteMessageParts; it joins in onCreate and leaves in onDestroy. Appearance changes are applied
 * by posting a toolbar updater to the UI thread.
 */
package com.dratazo.viewer.activity.publications;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import listener.ClickListener;

import app.ui2.ToolbarAppearanceUpdater;
import app.ui2.DialogCancelListener;
import app.ui2.PopupDismissListener;
import app.ui2.NavigationDrawerToggle;
import app.ui2.DialogClickListener;
import app.ui2.DrawerLockUpdater;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import com.dratazo.viewer.activity.qrcode.QRCodeScanActivity;
import com.dratazo.viewer.application.Application;

import app.holder.AlertBuilder;
import widget.Refreshable;
import app.settings.FilterListAdapter;
import app.settings.FilterSortPopup;
import app.settings.SortListAdapter;
import preferences.SearchPreferences;

import dratazo.viewer.ViewerImpl;

import publications2.FragmentUiTask;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import java.util.ArrayList;
import java.util.Objects;

import theme.ColorTheme;
import theme.ThemeColors;

import app.packages.BaseActivity;

import appearance.NotificationType;
import messaging.RemoteMessageParts;
import appearance.DownloadListener2;

import callbacks.StatusResult;

import registry.ChannelRegistry;

public class PublicationsActivity extends BaseActivity implements DownloadListener2 {
    /**
     * Starts the activity from the current context when one is set, else from the application
     * context. FLAG_ACTIVITY_NEW_TASK is needed because that context may not be an activity.
     * Extras are copied into a new Bundle, and a null bundle is skipped.
     */
    public static void launch(Bundle extras) {
        Application context = Application.instance;

        Context context1 = context.currentContext;

        if (context1 == null) context1 = context.getApplicationContext();

        Intent intent = new Intent(context1, PublicationsActivity.class);
        if (extras != null)
            intent.putExtras(new Bundle(extras));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Marks the start as needing a reload, which onNewIntent checks when the activity is
        // already running.
        intent.putExtra(PSCHelper.RESOURCE().getString(R.string.ext_need_reload), true);
        context1.startActivity(intent);
    }

    /**
     * Created in onCreate and left null when the activity is restarting.
     */
    public NavigationDrawerToggle drawerToggle = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the inherited restarting flag is set, the activity builds no UI and ends the
        // process. Each step has its own try block, so a failing finish still lets the kill run.
        // System.exit is reached only if killProcess returns.
        if (restarting) {
            try {
                finish();
            } catch (Exception e) {
            }
            try {
                Process.killProcess(Process.myPid());
                System.exit(10);
            } catch (Exception e) {
            }
        } else {
            // Suppresses the enter transition when the caller asked for no animation.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0)
                overridePendingTransition(0, 0);

            setContentView(R.layout.layout_main_activity);

            Toolbar bar = findViewById(R.id.main_toolbar);
            // The toolbar is installed as the support action bar only if none is set yet, and its
            // title is hidden in either case.
            if (bar != null) {
                if (getSupportActionBar() == null)
                    setSupportActionBar(bar);

                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }

            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

            // Must exist before the drawer listener, icon and click listener below are attached to
            // it.
            drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout, bar);

            Drawable menuIconDrawable = PSCHelper.RESOURCE().getDrawable(R.drawable.app_bar_icon_menu24dp);
            Drawable colorizedMenuIcon = PSCHelper.RESOURCE().colorDrawable(menuIconDrawable, ThemeColors.getInstance().getColor(ColorTheme.SECONDARY));

            // Without a drawer layout no listener is added, but the toggle still reads its own
            // drawerLayout field below.
            if (drawerLayout != null)
                drawerLayout.addDrawerListener(drawerToggle);

            // Replace the drawer indicator with the tinted menu icon and sync it with the drawer state
            if (drawerToggle.indicatorEnabled) {
                drawerToggle.setActionBarUpIndicator(drawerToggle.homeIcon, 0);
                drawerToggle.indicatorEnabled = false;
            }
            // If tinting gives no drawable, the toggle falls back to the action bar's current up
            // indicator.
            if (colorizedMenuIcon == null) {
                drawerToggle.homeIcon = drawerToggle.actionBar.getUpIndicator();
            } else {
                drawerToggle.homeIcon = colorizedMenuIcon;
            }
            if (!drawerToggle.indicatorEnabled) {
                drawerToggle.setActionBarUpIndicator(drawerToggle.homeIcon, 0);
            }
            DrawerLayout toggleLayout = drawerToggle.drawerLayout;
            // The position is 1.0 when the drawer is open and 0.0 when closed, so the indicator
            // matches a drawer restored already open.
            if (toggleLayout.isDrawerOpen(8388611)) {
                drawerToggle.setPosition(1.0F);
            } else {
                drawerToggle.setPosition(0.0F);
            }
            if (drawerToggle.indicatorEnabled) {
                DrawerArrowDrawable slider = drawerToggle.arrowDrawable;
                drawerToggle.setActionBarUpIndicator(slider,
                        toggleLayout.isDrawerOpen(8388611)
                                ? drawerToggle.openDrawerDescRes
                                : drawerToggle.closeDrawerDescRes);
            }

            ClickListener listener = new ClickListener(drawerLayout, 1);
            drawerToggle.navigationClickListener = listener;

            // Applies every appearance setting once at creation. Later changes come through
            // onAppearanceChanged.
            onAppearanceChanged(NotificationType.APPEARANCE_NOTIFICATION_ALL);

            // The contains check keeps the activity from being added twice to the shared list.
            // onDestroy removes it again.
            ArrayList<DownloadListener2> listeners = (ArrayList<DownloadListener2>) RemoteMessageParts.getInstance().listeners;
            if (!listeners.contains(this))
                listeners.add(this);


            final PublicationsListFragment publicationsListFragment = (PublicationsListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);

            runOnUiThread(new DrawerLockUpdater(this));

            // The refresh is posted through the SDK thread helper only when the list fragment is
            // found in the layout.
            if (publicationsListFragment != null) {
                FragmentUiTask fragmentRefresher = new FragmentUiTask(publicationsListFragment, 2);
                PSCHelper.THREAD().runOnUiThread(fragmentRefresher);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open drawer. Otherwise it opens the home screen and never calls
        // super, so the activity is not finished.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

        if (drawerLayout != null) {
            boolean b = drawerLayout.isDrawerOpen(8388611);
            if (b) {
                drawerLayout.closeDrawers();
                return;
            }
        }

        Application context = Application.instance;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Uses the same context fallback as launch, which is why FLAG_ACTIVITY_NEW_TASK is set.
        Context context2 = context.currentContext;
        if (context2 == null) {
            context2 = Application.instance.getApplicationContext();
        }

        context2.startActivity(intent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only intents carrying the reload extra as true trigger the drawer update and list
        // refresh. Other intents just replace the stored intent.
        if (intent.getBooleanExtra(PSCHelper.RESOURCE().getString(R.string.ext_need_reload), false)) {
            PublicationsListFragment publicationsListFragment = (PublicationsListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);

            runOnUiThread(new DrawerLockUpdater(this));

            if (publicationsListFragment != null) {
                FragmentUiTask fragmentRefresher = new FragmentUiTask(publicationsListFragment, 2);
                PSCHelper.THREAD().runOnUiThread(fragmentRefresher);
            }

        }
        // Later getIntent calls see this intent rather than the one the activity was created with.
        setIntent(intent);
    }

    @Override
    public final void onDestroy() {
        // Clears this activity's notifications and leaves the listener list before the base class
        // tears down.
        PSCHelper.NOTIFICATION().clear(this);
        ArrayList<DownloadListener2> listeners = (ArrayList<DownloadListener2>) RemoteMessageParts.getInstance().listeners;
        listeners.remove(this);

        super.onDestroy();
    }

    @Override
    public final void onAppearanceChanged(NotificationType notificationType) {
        // Posting through runOnUiThread lets this be called from any thread. It runs at once when
        // already on the UI thread.
        runOnUiThread(new ToolbarAppearanceUpdater(this, notificationType));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Makes item icons show in the overflow menu when the menu is the appcompat
        // implementation.
        if (menu instanceof MenuBuilder)
            ((MenuBuilder)menu).setOptionalIconsVisible(true);

        ColorTheme theme = ColorTheme.SECONDARY ;
        int defaultColor = ThemeColors.getInstance().getColor(theme);

        MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        Drawable textingIconDrawable = PSCHelper.RESOURCE().getDrawable(R.drawable.app_bar_icon_search24dp);
        // The search icon is tinted here with the secondary color, and colorMenu then tints the
        // menu with that same color.
        menuItemSearch.setIcon(PSCHelper.RESOURCE().colorDrawable(textingIconDrawable, ThemeColors.getInstance().getColor(ColorTheme.SECONDARY)));

        PSCHelper.RESOURCE().colorMenu(this, menu, defaultColor);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // Builds the filter and sort popup anchored to the search item's view. The background
            // overlay is shown with it and hidden again by the dismiss listener.
            FilterSortPopup popupWindow = new FilterSortPopup(this, null, 0);

            FrameLayout background = findViewById(R.id.publications_background_dim);

            // Converts 100dp to pixels for the filter list height. At a density of 2.0 that is 200
            // px. The 260dp popup width below becomes 520 px.
            int dimen = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100,
                    getResources().getDisplayMetrics()
            ));

            int dimen2 = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 260,
                    getResources().getDisplayMetrics()
            ));

            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View filterView = layoutInflater.inflate(R.layout.layout_main_settings_popup_window, null);
            popupWindow.setContentView(filterView);

            ListView listView = filterView.findViewById(R.id.main_settings_popup_sort_list);
            popupWindow.sortAdapter = new SortListAdapter(popupWindow, this, FilterSortPopup.buildSortItems());

            listView.setAdapter(popupWindow.sortAdapter);
            listView.setVerticalScrollBarEnabled(false);
            listView.setHorizontalScrollBarEnabled(false);
            listView.setScrollContainer(false);

            ListView listView2 = filterView.findViewById(R.id.main_settings_popup_filters_list);
            popupWindow.filterAdapter = new FilterListAdapter(popupWindow, this, FilterSortPopup.buildFilterItems());
            listView2.setAdapter(popupWindow.filterAdapter);
            listView2.setVerticalScrollBarEnabled(false);
            listView2.setHorizontalScrollBarEnabled(false);
            listView2.setScrollContainer(false);
            ViewGroup.LayoutParams params = listView2.getLayoutParams();
            params.height = dimen;

            SearchView searchView = (SearchView) filterView.findViewById(R.id.main_settings_popup_search_view);
            // Restores the last saved search text. When it is null, the field is cleared and the
            // query is left unset.
            String query = SearchPreferences.getString("filter_search_key", null);

            SearchView.SearchAutoComplete autoCompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            autoCompleteTextView.setText(query);

            if (query != null) {
                // Puts the cursor after the restored text so typing continues it.
                autoCompleteTextView.setSelection(autoCompleteTextView.length());
                searchView.setQuery(query, false);
            }
            searchView.setQueryHint(PSCHelper.RESOURCE().getString(R.string.settings_popup_window_filter_search_tint));
            searchView.setIconifiedByDefault(false);

            StatusResult statusResult = new StatusResult(8);
            searchView.setOnQueryTextListener(statusResult);

            popupWindow.setWidth(dimen2);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is as tall as its content.
            popupWindow.setHeight(-2);

            // Gives the popup an empty background drawable rather than none.
            Drawable drawable = new BitmapDrawable((android.content.res.Resources) null, (Bitmap) null);
            popupWindow.setBackgroundDrawable(drawable);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            PopupDismissListener dismissListener = new PopupDismissListener(background, 0);
            popupWindow.setOnDismissListener(dismissListener);

            // Measuring with unspecified sizes yields the content's natural width, which is used
            // for the horizontal offset.
            filterView.measure(0, 0);

            int measuredWidth = filterView.getMeasuredWidth();
            // The x offset is anchorWidth − (measuredWidth − 140). For a 700 px view and a 144 px
            // anchor, that is 144 − 560 = −416. The popup's right edge then lands 140 px past the
            // anchor's right edge.
            int offsetX = measuredWidth - 140;
            View anchorView = findViewById(id);
            // When the menu item has no view, for example because it sits in the overflow, no
            // popup is shown, and the dim overlay stays hidden since no dismissal would hide it.
            if (anchorView != null) {
                int anchorWidth = anchorView.getWidth();
                int x = anchorWidth - offsetX;
                popupWindow.showAsDropDown(anchorView, x, 0);
            }

            if (background != null && anchorView != null)
                background.setVisibility(View.VISIBLE);

            return true;
        }

        // Refresh syncs the current channel when the registry has one. Otherwise it only re-runs
        // the list fragment refresh. Nothing happens without the list fragment.
        if (id == R.id.action_refresh) {

            PublicationsListFragment listFragment = (PublicationsListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
            if (listFragment != null) {
                ViewerImpl viewer = (ViewerImpl) PSCViewer.getInstance();
                ChannelRegistry registry = ChannelRegistry.getInstance();
                PSCChannel channel = (PSCChannel) registry.current;
                if (channel != null) {
                    channel.synchronize();
                }
                else {
                    FragmentUiTask fragmentRefresher = new FragmentUiTask(listFragment, 2);
                    PSCHelper.THREAD().runOnUiThread(fragmentRefresher);
                }
            }
            return true;
        }

        // Opens the QR code scanner from the current or application context, with the same
        // new-task flag as launch.
        if (id == R.id.action_qrcode) {
            Application context = Application.instance;

            Context context2 = context.currentContext;
            if (context2 == null) {
                context2 = context.getApplicationContext();
            }

            Intent intent = new Intent(context2, QRCodeScanActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context2.startActivity(intent);

            return true;
        }

        // Shows a dialog with a single URI text field. Its hint depends on the application's
        // package name, and the OK listener is given that field.
        if (id == R.id.action_url) {
            String packageName = getApplication().getPackageName();

            AlertBuilder alertBuilder = new AlertBuilder(this);

            String title = PSCHelper.RESOURCE().getString(R.string.menu_action_url);

            alertBuilder.setTitle(title);

            TextView sceneWebView = new Refreshable(this, null, 0);

            // URI input lets the keyboard offer address-friendly keys.
            int flags = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            sceneWebView.setInputType(flags);

            String hintText;

            hintText = Objects.equals(packageName, "com.example.viewerhub")
                    ? "https://channels.example/XxxXxx"
                    : "https://publish.example/XxxXxx";

            sceneWebView.setHint(hintText);

            alertBuilder.setView(sceneWebView);

            String okButtonText = PSCHelper.RESOURCE().getString(R.string.global_ok);

            DialogClickListener okClickListener = new DialogClickListener(sceneWebView, 0);
            alertBuilder.setPositiveButton(okButtonText, okClickListener);

            String cancelButtonText = PSCHelper.RESOURCE().getString(R.string.global_cancel);
            DialogCancelListener cancelListener = new DialogCancelListener();
            alertBuilder.setNegativeButton(cancelButtonText, cancelListener);

            alertBuilder.create().show();

            return true;
        }

        // Any unhandled item, including the drawer home button, goes to the base class.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Opens URLs from the current project activity and shows them in an in-app web screen when nothing
 * else handles them. openUrl sends URLs ending in ".pdf" to an external viewer, routes URLs under
 * a channel's viewer prefixes to a separate launcher activity, and otherwise tries a resolved
 * intent, then a plain browser intent, and finally this activity with the URL as an extra. The
 * activity sets up a tinted toolbar and progress bar, posts a deferred task to its container, and
 * maps menu items to back, forward, reload or stop, and home on the web view. The static webIntent
 * is set when the in-app screen is launched and cleared in onDestroy.
 */
package com.dratazo.sdk.core.ui.activity.webview;

import registry.ChannelRegistry;

import android.app.LauncherActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.packages.BaseActivity;
import app.notify.FileUtils;
import app.notify.PscHelper;
import app.parcel2.BarController;
import app.runtime.ActionRunnable;
import app.ui.ActivityMessageRunnable;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;

import app.web.UrlIntentResolver;

import java.util.ArrayList;

import tasks.ContainerTask;

public class PSCWebViewActivity extends BaseActivity {

    public WebView webView = null;
    public FrameLayout container = null;
    public ProgressBar progressBar = null;
    /**
     * Read by the reload menu item: while true, that item stops the current load instead of
     * reloading.
     */
    public Boolean loading = false;
    /**
     * Start URL from the launch intent; the home menu item loads it again.
     */
    public String url = null;
    public AppCompatTextView titleView = null;

    public static void openUrl(String url, Boolean webEnabled, Boolean channelEnabled) {
        PSCProjectFolderActivity activity = PscHelper.getCurrentProjectActivity();
        // Nothing happens when there is no current project activity or the URL is null.
        if (activity != null && url != null) {
            Uri uri = Uri.parse(url);
            // Only the end of the full URL text is checked, so a URL ending in "doc.pdf?x=1" ends
            // in "=1" and takes the general path instead.
            if (url.endsWith(".pdf")) {
                try {
                    Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
                    String mimeType = FileUtils.getMimeType(uri.getPath());
                    if (mimeType == null) {
                        mimeType = "*/*";
                    }
                    pdfOpenIntent.setDataAndType(uri, mimeType);
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it,
                    // and read permission is granted for the URI.
                    pdfOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(pdfOpenIntent);
                } catch (Exception e) {
                    // When no app can open the file, a message runnable is posted to the UI
                    // thread; any other failure is only logged.
                    if (e instanceof ActivityNotFoundException) {
                        activity.runOnUiThread(new ActivityMessageRunnable(activity, 4));
                    } else {
                        e.printStackTrace();
                    }
                }

            } else {
                Intent intent = null;
                PSCChannel channel = null;
                // Development builds never look up a channel, so channel routing is skipped and
                // the general path below is taken.
                if (!PscHelper.isDevelopmentBuild()) {
                    channel = (PSCChannel) ChannelRegistry.getInstance().current;
                }
                boolean isChannelEnabled = channel != null;
                if (channelEnabled && isChannelEnabled) {
                    PSCChannelModel model = ChannelRegistry.getInstance().getModel(channel);
                    if (model != null) {
                        ArrayList<String> array = new ArrayList<>();

                        String customDomain = model.getCustomDomain();
                        if (customDomain != null && customDomain.isEmpty() == false) {
                            array.add("https://" + customDomain + "/m/");
                        }
                        array.add("https://app.viewer.example/m/");

                        for (String item : array) {
                            if (url.startsWith(item)) {
                                Context context = PscHelper.getApplication();
                                // NEW_TASK is required because the launcher is started from the
                                // application context rather than from an activity.
                                Intent oIntent = new Intent(context, LauncherActivity.class);
                                oIntent.setData(Uri.parse(url));
                                oIntent.setClassName(activity.getPackageName(), "com.dratazo.viewer.activity.launch.LauncherActivity");
                                oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(oIntent);
                                // A prefix match ends handling here, so neither the browser nor
                                // the in-app screen is opened.
                                return;
                            }
                        }
                    }
                    // When no prefix matches or no model exists, the call repeats with channel
                    // routing off, so the URL goes through the general path; passing false keeps
                    // this from recursing again.
                    PSCWebViewActivity.openUrl(url, webEnabled, false);
                } else {
                    // The resolver is tried first; a plain browser intent is built only when none
                    // is found and webEnabled is set.
                    intent = UrlIntentResolver.resolve(null, url);

                    if (intent == null && webEnabled) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                    }

                    if (intent != null) {
                        try {
                            activity.startActivity(intent);
                        } catch (Exception exception) {
                            // A failed start counts as not opened, so the in-app fallback below
                            // still runs.
                            intent = null;
                        }
                    }

                    // The in-app screen starts only when nothing external opened the URL and no
                    // earlier in-app launch is still recorded, so repeated calls before that
                    // screen is destroyed do not start a second copy.
                    if (intent == null && webIntent == null) {
                        webIntent = new Intent(activity, PSCWebViewActivity.class);
                        webIntent.putExtra("EXTRA_WebViewActivityUrl", url);
                        activity.startActivity(webIntent);
                    }
                }

            }
        }
    }

    /**
     * Shared by every call and set only by openUrl; onDestroy resets it so the in-app screen can
     * be launched again.
     */
    public static Intent webIntent = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psc_web_activity);
        this.titleView = findViewById(R.id.psc_web_toolbar_title);
        this.url = this.getIntent().getStringExtra("EXTRA_WebViewActivityUrl");

        Toolbar toolbar = findViewById(R.id.psc_web_toolbar);

        // Fixed grey palette: light toolbar background, mid-grey progress tint, and dark grey for
        // the title text and icons.
        int bgColor = Color.parseColor("#EEEEEE"), progressColor = Color.parseColor("#AAAAAA"), buttonColor = Color.parseColor("#555555");
        this.titleView.setTextColor(buttonColor);


        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // The custom title view shows the page title, so the bar's own title is hidden.
            BarController actionBar = getSupportActionBar() != null ? new BarController(getSupportActionBar()) : null;
            if (actionBar != null) {
                actionBar.setShowTitle(false);
                actionBar.update();

            }

            Drawable icon = PscHelper.getDrawable(R.drawable.psc_web_bar_icon_return24dp,false);
            icon.setTint(Color.parseColor("#555555"));

            toolbar.setBackgroundColor(bgColor);
            toolbar.setNavigationIcon(icon);

        }
        // Updates the navigation state once after the toolbar is set up.
        updateNavigation();

        this.progressBar = findViewById(R.id.psc_web_progress_bar);
        // SRC_IN recolours only the pixels the progress drawable already paints, keeping its
        // shape; a bar without a progress drawable is left as is.
        if (this.progressBar.getProgressDrawable() != null) {
            this.progressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        }
        this.container = findViewById(R.id.psc_web_container);
        // Posting defers the task until after onCreate, where it runs on the UI thread with this
        // activity.
        container.post(new ContainerTask(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        int toolbarForegroundColor = Color.parseColor("#555555");
        inflater.inflate(R.menu.psc_menu_web, menu);
        // Menu icons get the same dark grey as the toolbar's title and navigation icon.
        PscHelper.tintMenuIcons(this, menu, toolbarForegroundColor);
        return true;
    }

    @Override
    public final void onDestroy() {
        webIntent = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button and the item is consumed here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_web_goBack) {
            // History moves only when the web view has an entry in that direction, and the
            // navigation state is refreshed afterwards.
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                this.updateNavigation();
            }
        } else if (item.getItemId() == R.id.action_web_goForward) {
            if (this.webView.canGoForward()) {
                this.webView.goForward();
                this.updateNavigation();
            }
        } else if (item.getItemId() == R.id.action_web_reload) {
            if (this.loading) {
                this.webView.stopLoading();
            } else {
                this.webView.reload();
            }
        } else if (item.getItemId() == R.id.action_web_home) {
            this.webView.loadUrl(this.url);
        }

        // Every branch except home falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    public final void updateNavigation() {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it there, so callers on any thread may use this.
        runOnUiThread(new ActionRunnable(this, 23));
    }

}

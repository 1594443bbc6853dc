/*
 * Every screen starts on the loading layout, whose bar and status line the setters can update from
 * any thread through runOnUiThread. onCreate decides whether the screen is a recreation in a
 * process whose viewer is uninitialized. onPostCreate, which the platform calls after onStart,
 * then runs onActivityReady only when it is not. onResume makes the screen the application's
 * current context, and onDestroy clears that entry only while it still names this screen.
 */
package app.packages;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.application.Application;

import dratazo.viewer.ViewerImpl;

/**
 * Base of the app's screens. Until a screen sets its own content it shows the loading view: a
 * progress bar and a status line. onActivityReady runs once the screen is created and started.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Found in the loading layout by onCreate; null until then.
     */
    public ProgressBar progressBar;
    public TextView statusText;

    /**
     * Set when the system recreates the screen from saved state in a process whose viewer was
     * never initialized (the process died); the screen then gives up instead of building its UI.
     */
    public boolean restarting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before any layout work, so subclasses can test it in their own onCreate after
        // calling super.
        restarting = savedInstanceState != null && !((ViewerImpl) PSCViewer.getInstance()).initialized;
        setContentView(R.layout.layout_loading_activity);
        progressBar = findViewById(R.id.loading_progress_bar);
        statusText = findViewById(R.id.loading_status_text);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!restarting) {
            onActivityReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Application.instance.currentContext = this;
    }

    @Override
    public void onDestroy() {
        // A screen destroyed after another has resumed must not clear the newer screen's entry.
        if (Application.instance.currentContext == this) {
            Application.instance.currentContext = null;
        }
        super.onDestroy();
    }

    /** Called once the screen is created and started; subclasses begin their work here. */
    public void onActivityReady() {
    }

    public OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public ActionBar getAppActionBar() {
        return getSupportActionBar();
    }

    /** Switches the loading bar between spinning (no known progress) and a progress value. */
    public void setLoadingIndeterminate(final Boolean indeterminate) {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so the setters can be
        // called from background work.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setIndeterminate(indeterminate);
            }
        });
    }

    public void setProgressHidden(final boolean hidden) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE also frees the bar's layout space, unlike INVISIBLE.
                progressBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void setStatusText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText(text);
            }
        });
    }
}

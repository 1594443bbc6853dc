/*
 * Plays one video URL full screen in a media player view, starting at a position taken from the
 * launching intent, and hands back the position it reached when closed. onCreate builds the
 * player, attaches it to the view, loads the item, seeks and starts playback. onPause and onResume
 * pause and restart playback through the resumePlayback flag. closeWithResult stops playback and
 * finishes with the current position and the source proxy id as result extras, and onDestroy
 * releases the player. The static instance field points at the live activity between onCreate and
 * onDestroy.
 */
package com.dratazo.sdk.core.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.media3.ui.PlayerView;

import app.dispatch4.ListenerAdapter;

import app.packages.BaseActivity;

import com.beingenious.pandahub.R;

import config.ConfigList;

import java.util.WeakHashMap;

import listeners.PlayerListener;

import lists.ListSnapshot;

import player.AppPlayer;
import media.PlayerBuilder;

import messages.JsMessage;

import navigation.BackCallback;

import graphics.CameraDetectorViewProxy;

import util.SyncUtils;

import views.ViewCache;
import views.ViewUtils;

public class PSCExoVideoViewActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance created before an older one is destroyed keeps its reference.
     */
    public static PSCExoVideoViewActivity instance = null;
    public PlayerView playerView = null;
    public AppPlayer player = null;
    public long position = 0;
    public ImageButton closeButton = null;
    /**
     * Id read from the launch intent and returned unchanged in the result, so the caller can match
     * the returned position to its source.
     */
    public String sourceProxyId = null;
    /**
     * True only between an onPause that paused active or requested playback and the next onResume,
     * so resuming never starts a video that was not playing.
     */
    private boolean resumePlayback = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar so the video uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        instance = this;
        setContentView(R.layout.psc_exo_video_activity);

        String url = getIntent().getStringExtra("EXTRA_VideoViewActivityUrl");
        // Where the video starts (ms); 0 when the extra is absent.
        position = getIntent().getLongExtra("EXTRA_VideoViewActivityPosition", 0);
        sourceProxyId = getIntent().getStringExtra("EXTRA_VideoViewActivitySourceProxyId");

        playerView = findViewById(R.id.psc_video_view);
        closeButton = findViewById(R.id.psc_video_view_btn_close);

        // Without a URL no player is created; player stays null, every later player call is
        // guarded by a null check, and closing returns position 0.
        if (url != null) {
            PlayerBuilder builder = new PlayerBuilder(this);
            // A builder may only be used once
            SyncUtils.checkState(!builder.buildCalled);
            // Marking the builder as used right after the check makes any second build attempt
            // fail that check.
            builder.buildCalled = true;
            player = new AppPlayer(builder);
            playerView.setPlayer(player);

            // Create a playable (media) item
            JsMessage mediaItem = JsMessage.fromUri(url);

            // Set the media item
            player.setMediaItem(mediaItem);

            // Prepare the player and play from the position it was given
            player.prepare();
            // The item is set and prepared before the seek; for example, a position of 30000
            // starts playback thirty seconds in, and 0 starts from the beginning.
            player.seekTo(position);
            player.setPlayWhenReady(true);
            player.listeners.add(new PlayerListener(this));
        }

        closeButton.setOnClickListener(new CameraDetectorViewProxy(this, 12));

        getBackDispatcher().addCallback(this, new BackCallback(this, 3));

        // Reading the field makes sure ViewUtils is initialised first
        WeakHashMap viewMap = ViewUtils.viewMap;
        ViewCache.setOnApplyWindowInsetsListener(closeButton, new ListenerAdapter(this, 15));

    }

    @Override
    public final void onDestroy() {

        if (instance == this) {
            instance = null;
        }
        // Releasing and then nulling the player frees it and makes later null checks skip it.
        if (player != null) {
            player.release();
            player = null;
        }

        playerView = null;
        closeButton = null;

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            // Pause only when playback is requested, to avoid an unneeded state change.
            if (player.isPlaying() || player.getPlayWhenReady()) {
                // The flag is recorded before pausing so onResume knows to restart playback.
                resumePlayback = true;
                player.verifyThread();
                player.updatePlayWhenReady(1, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && resumePlayback) {
            // Clearing the flag first means a second onResume with no pause in between does not
            // restart playback.
            resumePlayback = false;
            player.setPlayWhenReady(true);
        }
    }

    public final void closeWithResult() {
        // Reports 0 when no player was ever created.
        long currentPosition = player != null ? player.getCurrentPosition() : 0L;
        Intent intent = new Intent();
        intent.putExtra("RESULT_VideoViewActivityPosition", currentPosition);
        intent.putExtra("RESULT_VideoViewActivitySourceProxyId", sourceProxyId);
        // -1 is Activity.RESULT_OK, so the caller treats the position and id extras as a
        // successful result.
        setResult(-1, intent);
        if (player != null) {
            // Stop playback and clear the current cues
            player.verifyThread();
            player.stopPlayback(null);
            Object emptyCues = ListSnapshot.EMPTY;
            ConfigList emptyList = ConfigList.EMPTY;
            long positionUs = player.playbackInfo.positionUs;
            player.currentCues = new ListSnapshot(emptyList);
        }
        finish();
    }

}

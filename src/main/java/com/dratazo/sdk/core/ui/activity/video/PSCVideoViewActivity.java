/*
 * Plays one video full screen from a URL passed in the launching intent, and closes itself when
 * playback completes or the close button is tapped. onCreate sets up the view and its listeners,
 * onPause pauses playback, and onDestroy clears the static instance and the view references.
 */
package com.dratazo.sdk.core.ui.activity.video;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.vendor.mediacontroller.PSCPandaVideoView;

import app.packages.BaseActivity;

import w6.MediaController;

public class PSCVideoViewActivity extends BaseActivity {

    public PSCPandaVideoView videoView = null;
    public MediaController mediaController = null;

    /**
     * Static handle to the running screen, set in onCreate and cleared in onDestroy only by that
     * same instance.
     */
    public static PSCVideoViewActivity instance = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        setContentView(R.layout.ps_activity_video_view);

        final String uri = getIntent().getStringExtra("EXTRA_VideoViewActivityUrl");
        videoView = (PSCPandaVideoView)findViewById(R.id.videoView);
        // Without a URL, no video or playback listeners are set, but the close button is still
        // wired and can close the screen.
        if (uri != null) {
            videoView.setVideo(uri);

            // When playback finishes, the screen leaves through the same back path as the close
            // button.
            videoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    onBackPressed();
                }
            });


            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                }
            });


            // Returning true reports the error as handled, which for a MediaPlayer means the
            // completion listener is not called for it, so the screen stays open.
            videoView.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });

        }

        ImageButton closeButton = (ImageButton)findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public final void onPause() {
        super.onPause();
        // The view is null once onDestroy has run, and pause is called only while the view's flag
        // is set.
        if (videoView != null) {
            if(videoView.H){
                videoView.pause();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // A newer screen may already have replaced the static field, so it is cleared only while
        // it still points to this instance.
        if (instance == this) {
            instance = null;
        }

        if (mediaController != null) {
            mediaController.setAnchorView(null);
        }

        videoView = null;
        mediaController = null;

        super.onDestroy();
    }
}

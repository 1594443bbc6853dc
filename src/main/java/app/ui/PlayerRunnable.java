/*
 * Runs one of several player steps on a VideoPlayerView, chosen by kind: hiding the controller
 * (0), polling progress (1), adding a fullscreen button (2), stopping and releasing while keeping
 * position and play state (3), unbinding (4) or rebinding (5) the view, building the player and
 * its view (6), and full release (7 or any other value). Each step reads and writes the host's
 * fields directly (player, playerView, playerListener, positionMs, handler), so kind 6 must run
 * before the binding steps find anything, and release undoes what 6 sets up. Kind 1 reposts itself
 * every 50 ms while playing; release removes the host's progressTask from the handler.
 */
package app.ui;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.bindings.Logger2;
import listener.ClickListener;
import app.notify.PscHelper;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PlayerRunnable implements Runnable {
    public final int kind;
    public final VideoPlayerView host;

    public PlayerRunnable(VideoPlayerView videoPlayerView, int kind) {
        this.kind = kind;
        this.host = videoPlayerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        VideoPlayerView videoPlayerView = this.host;
        switch (kind) {
            case 0:
                PlayerView playerView = videoPlayerView.playerView;
                if (playerView != null) {
                    PlayerView controller = playerView;
                    if (controller != null) {
                        // Hides the controller overlay only; the player keeps playing.
                        controller.hideController();
                    }
                    break;
                }
                break;
            case 1:
                ExoPlayer mediaPlayer = videoPlayerView.player;
                // Polling goes on only while the player plays; once it stops, this task is not
                // reposted, and polling resumes only if something posts it again.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    Logger2.getInstance().getClass();
                    int currentPosition = (int) videoPlayerView.player.getCurrentPosition();
                    Logger2.getInstance().getClass();
                    try {
                        // positionMs holds the position from the previous poll, so a marker fires
                        // when it lies between two polls; an unchanged position does no work.
                        if (currentPosition != videoPlayerView.positionMs) {
                            ExoPlayer currentPlayer = videoPlayerView.player;
                            if (currentPlayer != null && currentPlayer.isPlaying()) {
                                Logger2.getInstance().getClass();
                                videoPlayerView.markers.size();
                                for (Map.Entry entry : (Set<Map.Entry>) videoPlayerView.markers.entrySet()) {
                                    // Marker values are seconds; the fraction is kept when
                                    // scaling, so 2.7 becomes 2700 ms.
                                    int markerMs = (int) (((Number) entry.getValue()).floatValue() * 1000);
                                    Logger2.getInstance().getClass();
                                    Objects.toString(entry.getKey());
                                    // Marker times are checked against the span from the previous
                                    // to the current position, with the duration and -1 for a
                                    // looping player or 0 otherwise.
                                    if (PscHelper.isValueInRange(markerMs, currentPosition, videoPlayerView.positionMs, (int) videoPlayerView.player.getDuration(), videoPlayerView.isLooping().booleanValue() ? -1 : 0)) {
                                        String str = (String) entry.getKey();
                                        Logger2.getInstance().getClass();
                                        ((PSCV8Manager) videoPlayerView.manager).evaluateJavascript("window.core.triggerEvent('" + videoPlayerView.proxyId + "', 'MARKER', ['" + str + "'])", null);
                                        // The size check keeps the divisor below nonzero.
                                        if (videoPlayerView.markerNames.size() > 1) {
                                            // Index as a percentage of the list: with 5 names,
                                            // index 2 gives 2*100/4 = 50. A name missing from
                                            // markerNames gives index -1 and a negative value.
                                            videoPlayerView.getSyncable().sync("markers", (videoPlayerView.markerNames.indexOf(str) * 100) / (videoPlayerView.markerNames.size() - 1), false, false);
                                        }
                                    }
                                }
                                // Integer percentage of playback: 30000 ms into 120000 ms gives
                                // 25. A zero duration throws ArithmeticException, which the catch
                                // absorbs, and positionMs is then not updated.
                                videoPlayerView.getSyncable().sync("time", (currentPosition * 100) / ((int) videoPlayerView.player.getDuration()), false, false);
                                Logger2.getInstance().getClass();
                                videoPlayerView.positionMs = currentPosition;
                            }
                        }
                    } catch (Exception e) {
                        Logger2.getInstance().getClass();
                    }
                    // Reposted after the try, so a failure in one poll does not end the loop.
                    videoPlayerView.handler.postDelayed(this, 50L);
                    break;
                }
                break;
            case 2:
                View root = videoPlayerView.playerView;
                if (root != null) {
                    // Tries these container ids in order, taking the first that resolves in this
                    // package and exists under the player view; if none does, it falls back to
                    // findHorizontalLayout.
                    String[] strArr = {"exo_controller", "exo_controls_background", "exo_bottom_bar", "exo_center_controls"};
                    int index = 0;
                    View view;
                    while (true) {
                        if (index < 4) {
                            int identifier = videoPlayerView.getResources().getIdentifier(strArr[index], "id", videoPlayerView.getContext().getPackageName());
                            if (identifier != 0) {
                                view = root.findViewById(identifier);
                                if (view != null) {
                                    break;
                                }
                            }
                            index++;
                        } else {
                            view = VideoPlayerView.findHorizontalLayout(root);
                            break;
                        }
                    }
                    if (view != null && (view instanceof ViewGroup)) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        ImageButton imageButton = new ImageButton(videoPlayerView.getContext());
                        imageButton.setImageResource(R.drawable.ic_fullscreen_enter);
                        imageButton.setBackground(null);
                        imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // -1 as an ARGB int is opaque white.
                        imageButton.setColorFilter(-1);
                        imageButton.setContentDescription("Fullscreen");
                        // 48 dp in pixels: at density 2.0 the button is 96 px square.
                        int buttonSize = (int) (videoPlayerView.getResources().getDisplayMetrics().density * 48.0f);
                        imageButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
                        imageButton.setOnClickListener(new ClickListener(videoPlayerView, 4));
                        viewGroup.addView(imageButton);
                        break;
                    }
                }
                break;
            case 3:
                if (videoPlayerView.playerView != null) {
                    // Needs a player whenever playerView is set. Position and play state are read
                    // before stop and release clear the player, then written back afterwards.
                    int savedPosition = (int) videoPlayerView.player.getCurrentPosition();
                    boolean wasPlaying = videoPlayerView.player.isPlaying();
                    videoPlayerView.stop(Boolean.TRUE, Boolean.FALSE);
                    PlayerRunnable releaseTask = new PlayerRunnable(videoPlayerView, 7);
                    // Release runs inline on the main thread and is posted to the view otherwise;
                    // when posted, the two saved values below are written before it runs.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        releaseTask.run();
                    } else {
                        videoPlayerView.post(releaseTask);
                    }
                    videoPlayerView.positionMs = savedPosition;
                    videoPlayerView.playRequested = wasPlaying;
                    break;
                }
                break;
            case 4:
                PlayerView playerView2 = videoPlayerView.playerView;
                if (playerView2 != null) {
                    // Detaches the view from the player without releasing the player; kind 5
                    // reattaches them when both exist.
                    playerView2.setPlayer(null);
                    break;
                }
                break;
            case 5:
                PlayerView playerView3 = videoPlayerView.playerView;
                if (playerView3 != null) {
                    ExoPlayer exoPlayer = videoPlayerView.player;
                    if (exoPlayer != null) {
                        playerView3.setPlayer(exoPlayer);
                    }
                }
                break;
            case 6:
                ExoPlayer.Builder builder = new ExoPlayer.Builder(videoPlayerView.getContext());
                // The builder may be used only once.
                ExoPlayer newPlayer = videoPlayerView.player = builder.build();
                // A listener is made only while the field is empty; release clears it, so a build
                // after release attaches a fresh one.
                if (videoPlayerView.playerListener == null) {
                    PlayerEventListener listener = videoPlayerView.playerListener = new PlayerEventListener(videoPlayerView);
                    newPlayer.addListener(listener);
                }
                // data must hold a "properties" map; a missing "isControls" means no controller.
                Object controlsValue = ((Map) videoPlayerView.data.get("properties")).get("isControls");
                boolean booleanValue = controlsValue != null && ((Boolean) controlsValue).booleanValue();
                videoPlayerView.playerView = (PlayerView) LayoutInflater.from(videoPlayerView.getContext()).inflate(R.layout.psc_exo_player_view, (ViewGroup) videoPlayerView, false);
                if (booleanValue) {
                    videoPlayerView.playerView.setUseController(true);
                    videoPlayerView.playerView.setControllerAutoShow(false);
                    // 1 is PlayerView.SHOW_BUFFERING_WHEN_PLAYING.
                    videoPlayerView.playerView.setShowBuffering(1);
                    videoPlayerView.playerView.setControllerShowTimeoutMs(3000);
                    // The fullscreen button (kind 2) is posted so it runs after this setup, once
                    // the inflated controller views are in place.
                    videoPlayerView.playerView.post(new PlayerRunnable(videoPlayerView, 2));
                } else {
                    videoPlayerView.playerView.setUseController(false);
                }
                videoPlayerView.playerView.setPlayer(videoPlayerView.player);
                videoPlayerView.playerView.setOnClickListener(new ClickListener(this, 5));
                // Uses the transform's width and height when a transform is set; otherwise -1
                // (MATCH_PARENT) both ways.
                FrameLayout.LayoutParams layoutParams2 = videoPlayerView.transform != null ? new FrameLayout.LayoutParams(((Number) videoPlayerView.transform.get("width")).intValue(), ((Number) videoPlayerView.transform.get("height")).intValue()) : new FrameLayout.LayoutParams(-1, -1);
                videoPlayerView.addView(videoPlayerView.playerView, layoutParams2);
                break;
            default:
                // Release order: unbind the view, remove the listener, release and clear the
                // player, stop polling, remove the view. Each step is guarded, so this is harmless
                // if setup never ran or release already happened.
                PlayerView playerView4 = videoPlayerView.playerView;
                if (playerView4 != null) {
                    playerView4.setPlayer(null);
                }
                ExoPlayer exoPlayer2 = videoPlayerView.player;
                if (exoPlayer2 != null) {
                    PlayerEventListener playerEventListener = videoPlayerView.playerListener;
                    if (playerEventListener != null) {
                        exoPlayer2.removeListener(playerEventListener);
                    }
                    videoPlayerView.player.release();
                    videoPlayerView.player = null;
                }
                videoPlayerView.playerListener = null;
                videoPlayerView.sourceReady = false;
                PlayerRunnable progressTask = videoPlayerView.progressTask;
                if (progressTask != null) {
                    videoPlayerView.handler.removeCallbacks(progressTask);
                }
                PlayerView playerView5 = videoPlayerView.playerView;
                if (playerView5 != null) {
                    videoPlayerView.removeView(playerView5);
                    videoPlayerView.playerView = null;
                    break;
                }
                break;
        }
    }
}

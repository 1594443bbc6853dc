/*
 * Extends a video view so that starting or pausing playback also notifies the attached player
 * controls. start and pause first run the base behaviour, then reach the controls through the
 * listener's adapter and holder.
 */
package com.dratazo.sdk.core.ui.vendor.mediacontroller;

import A5.ControlsAdapter;

import D6.ControlsHolder;
import D6.PlayerControls;

import android.content.Context;
import android.util.AttributeSet;

import com.velvodor.fenster.view.FensterVideoView;

import w6.OnControlsListener;

public class PSCPandaVideoView extends FensterVideoView {

    /**
     * While this is null, start and pause only run the base behaviour and notify nothing.
     */
    public OnControlsListener controlsListener = null;

    public PSCPandaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnControlsListener(OnControlsListener listener) {
        this.controlsListener = listener;
    }

    @Override
    public final void start() {
        // The base start runs first, so if it throws, the controls are not told playback started.
        super.start();

        // The listener must be a ControlsAdapter whose target is a ControlsHolder, or these casts
        // throw ClassCastException.
        if (controlsListener != null) {
            ControlsAdapter adapter = (ControlsAdapter)controlsListener;
            ControlsHolder controlsHolder = (ControlsHolder)adapter.target;
            controlsHolder.controls.onVideoStarted(true);
        }
    }

    @Override
    public final void pause() {
        super.pause();

        if (controlsListener != null) {
            ControlsAdapter adapter = (ControlsAdapter)controlsListener;
            ControlsHolder controlsHolder = (ControlsHolder)adapter.target;
            PlayerControls playerControls = controlsHolder.controls;
            playerControls.onVideoPaused(false, false, true);
        }
    }

}

/*
 * Measures sound by recording the microphone to /dev/null and sampling the level on every frame of
 * an endless ValueAnimator, whose listener (AnimationUpdateDispatcher kind 2) keeps the sampling
 * fields and calls advanceTimeline. start checks RECORD_AUDIO and either records at once or asks
 * Dexter, with SinglePermissionListener kind 1 as the callback. stop cancels the animator and
 * releases the recorder, so start can run again afterwards.
 */
package app.sensing;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaRecorder;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.karumi.dexter.Dexter;

import java.util.Iterator;

import app.notify.PscHelper;
import app.sensor.AudioTrigger;
import app.ui.AnimationUpdateDispatcher;
import app.ui.SinglePermissionListener;

/**
 * Listens to the microphone and moves the timeline of the subscribed audio triggers while there
 * is sound; the level is sampled on every animation frame (AnimationUpdateDispatcher kind 2).
 */
public class SoundLevelSensor extends SensorBase {
    /**
     * Non-null only while recording: it is set after a successful start and cleared by stop.
     */
    public MediaRecorder recorder;
    /**
     * Set only after the recorder has started, so a running sampler always has a live recorder
     * behind it.
     */
    public ValueAnimator sampler;
    // Sampling state, kept by AnimationUpdateDispatcher: last amplitude, time of the last loud
    // sample, start of the current run, its length (ms) and the step count of the decay.
    public int cycleLength = -1;
    public long elapsedMs;
    public long lastSampleMs;
    public long sampleStartMs;
    public int frameCount;

    public SoundLevelSensor(Context context) {
        super(context);
    }

    /** Starts recording at once when the microphone permission is granted, else asks for it. */
    @Override
    public void start() {
        active = true;
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
            startRecording();
        } else {
            Dexter.withActivity(PscHelper.getCurrentProjectActivity()).withPermission("android.permission.RECORD_AUDIO")
                    .withListener(new SinglePermissionListener(this, 1)).onSameThread().check();
        }
    }

    @Override
    public void stop() {
        active = false;
        if (sampler != null) {
            // The animator is cancelled first, so no further frame reads the recorder while it is
            // being released.
            sampler.cancel();
            sampler = null;
        }
        if (recorder != null) {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded;
            // catching it lets release still run.
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sample was recorded
            }
            recorder.release();
            // Cleared so a later start can build a new recorder.
            recorder = null;
        }
    }

    /** Records to nowhere, only to read the amplitude, and samples it on every frame. */
    public void startRecording() {
        // Skips when stop came first, such as after a late permission grant, or when a recorder
        // already runs, so two starts never open the microphone twice.
        if (!active || recorder != null) return;
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Nothing is kept on disk; the recording exists only so its level can be read.
            mediaRecorder.setOutputFile("/dev/null");
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            return;
        }
        recorder = mediaRecorder;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Endless repeat gives one update per display frame for as long as the sensor runs.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new AnimationUpdateDispatcher(this, 2));
        animator.start();
        sampler = animator;
    }

    /**
     * Moves each subscribed audio trigger forward by deltaMs (stopping at its duration, which
     * completes it), updates it (animated when asked) and fires the markers passed.
     */
    public static void advanceTimeline(SoundLevelSensor sensor, long deltaMs, boolean animated) {
        // Nothing to advance until the manager and subscriptions have been set.
        if (sensor.subscriptions == null || sensor.manager == null) return;
        for (Iterator it = sensor.subscriptions.keySet().iterator(); it.hasNext(); ) {
            Object element = ((PSCV8Manager) sensor.manager).getElement((String) it.next());
            if (!(element instanceof AudioTrigger)) continue;
            AudioTrigger trigger = (AudioTrigger) element;
            // Completed triggers and those with zero duration are skipped, so a finished timeline
            // is not moved again.
            if (trigger.completed || trigger.duration == 0L) continue;
            long previous = trigger.position;
            // Clamped to the duration: e.g. position 900, delta 250 and duration 1000 give 1000,
            // which marks the trigger completed.
            trigger.position = Math.min(previous + deltaMs, trigger.duration);
            if (trigger.position == trigger.duration) {
                trigger.completed = true;
            }
            trigger.canApply(animated, false);
            // Markers are checked between the old and new positions, so a step from 900 to 1000
            // covers a marker at 950.
            trigger.fireMarkersAt(trigger.position, previous);
        }
    }
}

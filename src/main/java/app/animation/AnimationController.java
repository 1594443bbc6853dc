/*
 * Keeps a set of AnimatedProperty entries and, on each frame, tests their predicates against a
 * progress value and invalidates the View targets that matched. Frames come from one of two
 * sources: a lazily built spring whose values AnimationUpdateListener divides by 10000, or a
 * 0-to-1 ValueAnimator whose updates go to AnimationUpdateDispatcher. begin or prepare run start
 * callbacks and enable layers, start or start2 drive the frames, and finish runs end callbacks and
 * restores layer types. The property set and id map share the controller's own monitor with
 * updateAnimations.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

import app.ui.AnimationUpdateDispatcher;
import app.ui.TransformLayout;

import h2.h;
import h2.i_2;
import h2.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Drives animated properties from a spring or a value animator and redraws their views on each frame.
 */
public final class AnimationController {
    public Boolean enabled = Boolean.FALSE;
    /**
     * Every registered property; updateAnimations, begin and finish iterate it while holding this
     * controller's lock.
     */
    public final HashSet<AnimatedProperty> animations = new HashSet<AnimatedProperty>();
    /**
     * Only properties with a TransformLayout target, keyed by keyOf; a second property with the
     * same key replaces the first here while both stay in animations.
     */
    public final HashMap<String, AnimatedProperty> animationsById = new HashMap<String, AnimatedProperty>();
    /**
     * TransformLayouts whose layer refreshLayers enabled; finish puts their layer type back.
     */
    public final HashSet layerViews = new HashSet();
    public ValueAnimator valueAnimator = null;
    /**
     * Stays null until getSpringAnimation is first called, and start2 uses that to choose the
     * spring over the value animator.
     */
    public i_2 springAnimation = null;
    public final AnimationUpdateListener springListener = new AnimationUpdateListener(this);
    public final AnimationUpdateDispatcher valueUpdater = new AnimationUpdateDispatcher(this, 5);

    /**
     * Targets are gathered into a set, so a view shared by several matching properties is
     * invalidated once per frame; matched targets that are not Views are skipped.
     */
    public static void updateAnimations(AnimationController controller, float progress) {
        // Same monitor as the synchronized methods, so no property is added or removed while a
        // frame is processed.
        synchronized (controller) {
            HashSet refreshed = new HashSet();

            for (AnimatedProperty animation : controller.animations) {
                if (animation.anyConditionMet(progress)) {
                    refreshed.add(animation.target);
                }
            }

            for (Object object : refreshed) {
                if (object instanceof View) {
                    View view = (View) object;
                    view.invalidate();
                }
            }
        }
    }

    /**
     * The key is the proxy id followed by the tag, e.g. id 7 and tag "alpha" give "7alpha"; any
     * other target gets null.
     */
    public static String keyOf(AnimatedProperty animation) {
        if (animation.target instanceof TransformLayout) {
            TransformLayout view = (TransformLayout) animation.target;
            return view.getProxyId() + animation.tag;
        }

        return null;
    }

    public final void addAnimation(AnimatedProperty animation) {
        synchronized (this) {
            animations.add(animation);
            if (animation.target instanceof TransformLayout) {
                animationsById.put(keyOf(animation), animation);
            }
        }
    }

    /**
     * Rebuilds layerViews from scratch: only targets of running properties are tried, and only
     * TransformLayouts whose enableLayerIfNeeded returns true are kept for finish.
     */
    public final void refreshLayers() {
        HashSet<Object> layerObjectViews = new HashSet<Object>();

        for (AnimatedProperty animation : animations) {
            if (animation.running) {
                layerObjectViews.add(animation.target);
            }
        }

        layerViews.clear();
        for (Object object : layerObjectViews) {
            if (object instanceof TransformLayout) {
                TransformLayout view = (TransformLayout) object;

                if (view.enableLayerIfNeeded()) {
                    layerViews.add(view);
                }
            }
        }
    }

    /**
     * Built once and then reused; 10000 is also the divisor in AnimationUpdateListener, so a
     * spring value of 10000 reaches updateAnimations as progress 1.0.
     */
    public final i_2 getSpringAnimation() {
        if (springAnimation == null) {
            j_2 spring = new j_2(10000.0f);
            h settings = new h();
            settings.a = 0.0f;
            springAnimation = new i_2(settings);
            springAnimation.a = 0.0f;
            springAnimation.b = 0.0f;
            springAnimation.c = true;
            springAnimation.m = spring;
            // The listener must go on before the spring's f flag is set; the contains check stops
            // it from being added twice.
            if (springAnimation.f) {
                throw new UnsupportedOperationException("Error: Update listeners must be added before" +
                        "the animation.");
            }
            ArrayList update = springAnimation.l;
            AnimationUpdateListener listener = springListener;
            if (!update.contains(listener)) {
                update.add(listener);
            }
        }

        return springAnimation;
    }

    /**
     * The update listener is attached only when the animator is created, so repeated calls add no
     * extra listeners.
     */
    public final ValueAnimator getValueAnimator() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            AnimationUpdateDispatcher listener = valueUpdater;
            valueAnimator.addUpdateListener(listener);
        }

        return valueAnimator;
    }

    public final void removeAnimation(AnimatedProperty animation) {
        synchronized (this) {
            animations.remove(animation);
            if (animation.target instanceof TransformLayout) {
                animationsById.remove(keyOf(animation));
            }
        }
    }

    public final void start2() {
        if (springAnimation != null) {
            getSpringAnimation().e();
        } else {
            getValueAnimator().start();
        }
    }

    /**
     * End callbacks all run before the animator is cancelled; the layer views are then restored.
     */
    public final synchronized void finish() {
        for (AnimatedProperty animation : animations) {
            for (Runnable runnable : animation.endCallbacks) {
                runnable.run();
            }
        }

        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
        }

        {
            for (Object object : layerViews) {
                if (object instanceof TransformLayout) {
                    TransformLayout view = (TransformLayout) object;
                    int newLayer = view.getDefaultLayerType();
                    int currentLayer = view.getLayerType();

                    // The type changes only when it differs, and a switch to hardware also needs
                    // needsLayer(); e.g. default hardware, current none and needsLayer false leave
                    // the view as it is.
                    if (currentLayer != newLayer && (newLayer != View.LAYER_TYPE_HARDWARE || view.needsLayer()))
                        view.setLayerType(newLayer, null);
                }
            }
        }
    }

    /**
     * Start callbacks run before refreshLayers reads the running flags, so a flag set by a
     * callback counts when layers are chosen.
     */
    public final synchronized void begin() {
        for (AnimatedProperty animation : animations) {
            for (Runnable runnable : animation.startCallbacks) {
                runnable.run();
            }
        }

        refreshLayers();
    }

    // Same as begin(); some callers use this name.
    public final void prepare() {
        begin();
    }

    // Same as start2(); some callers use this name.
    public final void start() {
        start2();
    }
}

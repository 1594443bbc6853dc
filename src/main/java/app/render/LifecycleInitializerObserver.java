package app.render;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.q_2;
import androidx.lifecycle.u_2;

import scene.ArSceneView;

/**
 * Observer holding either a scene view or a lifecycle owner as payload, told apart by kind.
 */
public final class LifecycleInitializerObserver implements u_2 {
    // kind 2 is the emoji initializer variant, which holds the lifecycle as payload
    public final int kind;
    public final Object payload;

    public LifecycleInitializerObserver(ArSceneView ctrl, int kind) {
        this.kind = kind;
        this.payload = ctrl;
    }

    /**
     * The initializer argument is not stored; only the owner is kept, with kind fixed at 2.
     */
    public LifecycleInitializerObserver(EmojiCompatInitializer initializer, q_2 owner) {
        this.kind = 2;
        this.payload = owner;
    }
}

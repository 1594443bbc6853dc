/*
 * Bundles nineteen renderer dependencies: nine MoveGestureHandlers, seven GestureHandlers, two
 * ScrollGestureHandlers and one ArCallback. Every field is final and assigned once in the
 * constructor, so the set cannot change after construction. No argument is checked for null.
 */
package app.render;

import app.folder.ArCallback;

/** Holds the handlers and the callback handed to the renderer (the scene view's gesture listener). */
public final class RendererDependencies {
    /**
     * The move handlers are declared first but come last in the constructor's parameter list.
     */
    public final MoveGestureHandler cameraController;
    public final MoveGestureHandler lightController;
    public final MoveGestureHandler materialController;
    public final MoveGestureHandler meshController;
    public final MoveGestureHandler textureController;
    public final MoveGestureHandler skyboxController;
    public final MoveGestureHandler indirectLightController;
    public final MoveGestureHandler postProcessController;
    public final MoveGestureHandler entityController;

    public final GestureHandler primaryHandler;
    public final GestureHandler secondaryHandler;
    public final GestureHandler tertiaryHandler;
    public final ScrollGestureHandler touchListener;
    public final GestureHandler resizeHandler;
    public final ScrollGestureHandler gestureListener;
    public final ArCallback frameClock;
    public final GestureHandler hostHandler;
    public final GestureHandler pauseHandler;
    public final GestureHandler resumeHandler;

    /**
     * Parameters run in this order: the three primary-to-tertiary handlers, touch listener, resize
     * handler, gesture listener, frame clock, then the host, pause and resume handlers, then the
     * nine move handlers from camera to entity. Many parameters share a type, so swapped arguments
     * still compile and only show up as wrong behaviour.
     */
    public RendererDependencies(GestureHandler gAe, GestureHandler gAe2, GestureHandler gAe3,
                                ScrollGestureHandler ciq, GestureHandler gAe4, ScrollGestureHandler jo,
                                ArCallback fZxwlk, GestureHandler gAe5, GestureHandler gAe6, GestureHandler gAe7,
                                MoveGestureHandler hnr, MoveGestureHandler hnr2, MoveGestureHandler hnr3,
                                MoveGestureHandler hnr4, MoveGestureHandler hnr5, MoveGestureHandler hnr6,
                                MoveGestureHandler hnr7, MoveGestureHandler hnr8, MoveGestureHandler hnr9) {
        // Assignments are laid out three per line in parameter order, which makes a misplaced
        // argument easy to spot against the signature.
        this.primaryHandler = gAe;           this.secondaryHandler = gAe2;       this.tertiaryHandler = gAe3;
        this.touchListener = ciq;            this.resizeHandler = gAe4;          this.gestureListener = jo;
        this.frameClock = fZxwlk;            this.hostHandler = gAe5;            this.pauseHandler = gAe6;
        this.resumeHandler = gAe7;           this.cameraController = hnr;        this.lightController = hnr2;
        this.materialController = hnr3;      this.meshController = hnr4;         this.textureController = hnr5;
        this.skyboxController = hnr6;        this.indirectLightController = hnr7; this.postProcessController = hnr8;
        this.entityController = hnr9;
    }
}

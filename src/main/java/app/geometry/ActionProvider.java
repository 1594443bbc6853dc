package app.geometry;

/**
 * Supplies the AnimationCallback an implementer exposes.
 */
public interface ActionProvider {
    AnimationCallback getAction();
}

/*
 * Wraps one loaded model object; the reference is fixed at construction.
 */
package model;

/** Holds a loaded 3D model (the renderable placed in a scene). */
public class ModelHolder {

    public final Object model;

    public ModelHolder(Object model) {
        this.model = model;
    }
}

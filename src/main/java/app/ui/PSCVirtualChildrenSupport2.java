/*
 * Declares the single hook an element offers for releasing its flat children.
 */
package app.ui;

/**
 * An element whose children are created flat in it and can be let go when its row is recycled.
 */
public interface PSCVirtualChildrenSupport2 {
    void unloadFlatChildren();
}

/*
 * A StackItemView subclass that adds nothing beyond passing the context to its parent.
 */
package app.ui;

import android.content.Context;

/**
 * A stack item view that hosts the stacks of a layer; LayerState is the one kind of it.
 */
public class StackHost extends StackItemView {

    public StackHost(Context context) {
        super(context);
    }
}

package app.ui;

import android.content.Context;

/**
 * A stack item view whose children are laid out flat in it.
 */
public class FlatChildContainer extends StackItemView {

    public FlatChildContainer(Context context) {
        super(context);
    }
}

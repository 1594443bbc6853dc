package app.styleable;

/** Attribute sets read from styles. */
public class Styleables {

    /** The insets of a calendar item: 0 left, 1 right, 2 top, 3 bottom. */
    public static final int[] calendarItem = {
            android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom
    };
}

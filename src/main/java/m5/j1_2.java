package m5;

import android.view.View;

// Gives the bounds of a layout's children (implemented by TaggedDispatcher).
public interface j1_2 {
    // End of the parent's usable area.
    int L();

    // Child at index.
    View U(int index);

    // End of the child, with its margin.
    int X(View view);

    // Start of the child, with its margin.
    int e(View view);

    // Start of the parent's usable area.
    int g();
}

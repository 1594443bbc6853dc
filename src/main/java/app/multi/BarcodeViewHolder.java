package app.multi;

import android.view.View;

// Holds the barcode view whose scanning is resumed later.
public class BarcodeViewHolder {
    public final View view;

    public BarcodeViewHolder(View view) {
        this.view = view;
    }
}

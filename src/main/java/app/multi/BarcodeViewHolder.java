package app.multi;

public class BarcodeViewHolder {
}

// Stand-in for PdfiumAndroid's PdfDocument (the native PDF renderer does not run on the JVM): an open document as read by the PdfiumCore stand-in.
package com.shockwave.pdfium;

import java.util.ArrayList;

public class PdfDocument {
    /** The file the document was read from. */
    android.os.ParcelFileDescriptor parcelFileDescriptor;
    /** Per page: its MediaBox size in points and its text lines as {x, y, size, text}. */
    final ArrayList<int[]> pageSizes = new ArrayList<>();
    final ArrayList<ArrayList<Object[]>> pageTexts = new ArrayList<>();

    PdfDocument() {
    }

    public boolean hasPage(int index) {
        return index >= 0 && index < pageSizes.size();
    }
}

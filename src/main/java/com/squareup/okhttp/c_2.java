/*
 * Holds a view and a source fixed at construction; each f() call passes that same source to the
 * view's load again.
 */
package com.squareup.okhttp;

import pdf.PdfView;
import source.FileSource;

/** Loads a document source into a PDF view (the name is the shrinker's). */
public class c_2 {
    public final PdfView view;
    public final FileSource source;

    public c_2(PdfView view, FileSource source) {
        this.view = view;
        this.source = source;
    }

    /** Starts loading the document into the view. */
    public void f() {
        view.load(source);
    }
}

/*
 * Checks that the pdf element has downloaded its document and opened it in its loader, on the
 * first page. The test finds the first PageView among the shown views and reads the loader's
 * fields.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.PageView;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PdfElementTest {

    /** The pdf element downloads its document and opens it in its PDF view, on its first page. */
    @Test
    public void thePdfElementOpensItsDocument() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-web", 100);
            // Only the first PageView found is tested.
            PageView element = (PageView) PublicationOpenTest.shown(front.getWindow().getDecorView(), new java.util.ArrayList<>())
                    .stream().filter(v -> v instanceof PageView).findFirst().orElse(null);
            assertNotNull("the pdf element shows", element);
            // The loader has to exist, and it has to hold an open document, before the page fields
            // mean anything.
            assertNotNull("it has its PDF view", element.loader);
            assertNotNull("the document is open", element.loader.document);
            // The test document has one page; currentPage counts from 0, so 0 is that first page.
            assertEquals(1, element.loader.pageCount);
            assertEquals(0, element.loader.currentPage);
        } finally {
            backend.stop();
        }
    }
}

/*
 * Static helpers: one shuts an executor down and blocks until its tasks end, and the other picks
 * the first locale of a LocaleList.
 */
package com.google.ar.sceneform.rendering;

import android.os.LocaleList;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

// Executor helpers.
public class g_2 {
    // Shuts the executor down and waits until its tasks have finished.
    public static void A(ExecutorService executor) {
        executor.shutdown();
        try {
            // Loops because awaitTermination returns false on timeout, so the calling thread stays
            // blocked for as long as tasks keep running.
            while (!executor.awaitTermination(1L, TimeUnit.DAYS)) {
            }
        } catch (InterruptedException e) {
            // On interrupt, the running tasks are cancelled and the interrupt flag is restored for
            // the caller.
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    // The first (preferred) locale of the list.
    public static Locale k(LocaleList locales) {
        return locales.get(0);
    }
}

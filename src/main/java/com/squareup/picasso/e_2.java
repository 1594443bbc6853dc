/*
 * Clears the shared loader's image cache each time it runs, whatever kind it was built with;
 * running it also creates the shared loader if none exists yet.
 */
package com.squareup.picasso;

// A task posted to the UI thread after content was unloaded or removed: it drops the loader's
// cached images so their memory can be reclaimed.
public class e_2 implements Runnable {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        b0_2.d().picasso.cache.clear();
    }
}

/*
 * An immutable pair of a flag and a context, both fixed at construction; neither can change
 * afterwards.
 */
package storage;

import android.content.Context;

// Supplies the image decoder of the player's image renderer, for the app's context.
public class FileManager {

    public final boolean flag;
    public final Context context;

    public FileManager(boolean flag, Context context) {
        this.flag = flag;
        this.context = context;
    }
}

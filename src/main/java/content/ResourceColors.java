/*
 * A thin wrapper over Context.getColor (API 23+); an unknown id throws
 * Resources.NotFoundException.
 */
package content;

import android.content.Context;

/** Colors from resources, in the context's theme. */
public class ResourceColors {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}

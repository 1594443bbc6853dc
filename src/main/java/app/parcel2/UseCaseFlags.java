/*
 * Turns a bitmask into names joined by "|", always in the order IMAGE_CAPTURE, PREVIEW,
 * VIDEO_CAPTURE. Other bits are ignored, and 0 gives "". For example, 7 gives
 * "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE".
 */
package app.parcel2;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class UseCaseFlags {

    public static String toFlagNames(int flags) {
        ArrayList names = new ArrayList();
        if ((flags & 4) != 0) {
            names.add("IMAGE_CAPTURE");
        }
        if ((flags & 1) != 0) {
            names.add("PREVIEW");
        }
        if ((flags & 2) != 0) {
            names.add("VIDEO_CAPTURE");
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = names.iterator();
        // The separator is appended only between names, so there is never a trailing "|".
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) break;
                sb.append((CharSequence) "|");
            }
        }
        return sb.toString();
    }
}

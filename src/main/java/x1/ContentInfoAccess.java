/*
 * An accessor-only interface. getContentInfo exposes the platform ContentInfo alongside its
 * separate parts.
 */
package x1;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to a piece of content handed to a view (clip, source, flags).
 */
public interface ContentInfoAccess {
    ClipData getClipData();

    int getSource2();

    int getFlags2Value();

    ContentInfo getContentInfo();
}

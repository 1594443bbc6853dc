/*
 * Pairs opening a resource id into data with closing that data; getDataClass names the type that
 * open returns.
 */
package loader;

import android.content.res.Resources;

import java.io.IOException;

/** Opens a resource by id as one class of data, and releases it. */
public interface DataClassProvider {
    Class getDataClass();

    Object open(int resId, Resources.Theme theme, Resources resources);

    void close(Object data) throws IOException;
}

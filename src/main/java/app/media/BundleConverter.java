package app.media;

import android.os.Bundle;

import java.util.Map;

/**
 * Converts values into Bundles (kind 0): a Bundle is copied, a Map becomes a Bundle of its
 * entries (keys and values as strings); anything else converts to null.
 */
public class BundleConverter {
    public final int kind;

    public BundleConverter(int kind) {
        this.kind = kind;
    }

    public Object convert(Object value) {
        if (value instanceof Bundle) {
            return new Bundle((Bundle) value);
        }
        if (value instanceof Map) {
            Bundle bundle = new Bundle();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                bundle.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            return bundle;
        }
        return null;
    }
}

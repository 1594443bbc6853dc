// Stand-in for CameraX's MutableOptionsBundle (camera-core is not served). Not the library.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** A configuration that can be changed. */
public class o1_2 extends u1_2 implements n1_2 {

    public o1_2(TreeMap<c_2, Map<r0_2, Object>> options) {
        super(options);
    }

    /** A new empty configuration. */
    public static o1_2 c() {
        return new o1_2(new TreeMap<c_2, Map<r0_2, Object>>(ORDER));
    }

    @Override
    public void g(c_2 option, Object value) {
        f(option, r0_2.OPTIONAL, value);
    }

    /** ALWAYS_OVERRIDE replaces every value; REQUIRED and OPTIONAL values are kept side by side. */
    @Override
    public void f(c_2 option, r0_2 priority, Object value) {
        Map<r0_2, Object> values = this.options.get(option);
        if (values == null) {
            values = new HashMap<>();
            this.options.put(option, values);
        } else if (priority == r0_2.ALWAYS_OVERRIDE) {
            values.clear();
        }
        values.put(priority, value);
    }
}

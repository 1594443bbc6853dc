/*
 * snapshot copies the items under the instance's monitor, so the caller can iterate the copy
 * freely.
 */
package collect;

import java.util.ArrayList;
import java.util.List;

// Parameters added one by one; snapshot() gives a copy of those added so far.
public class ParameterList {

    public final ArrayList<Object> items = new ArrayList<>();

    public synchronized List snapshot() {
        return new ArrayList<>(items);
    }
}

/*
 * Adapts a backing list to the List interface by overriding only get and size, so AbstractList's
 * add and set throw UnsupportedOperationException.
 */
package logging;

import java.util.AbstractList;
import java.util.List;

// Read-only list of BCP 47 language tags (the device locales).
public class LocaleTagList extends AbstractList<String> {

    public final List<String> tags;

    public LocaleTagList(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public String get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }
}

/*
 * Collects tags in call order through chained add calls. build wraps a copy of the list, so tags
 * added afterwards do not change lists already built.
 */
package listbuild;

import java.util.ArrayList;

import logging.LocaleTagList;

/** Collects language tags into a LocaleTagList. */
public class TagListBuilder {

    public final ArrayList<String> tags = new ArrayList<>();

    public TagListBuilder add(String tag) {
        this.tags.add(tag);
        return this;
    }

    public LocaleTagList build() {
        return new LocaleTagList(new ArrayList<>(this.tags));
    }
}

/*
 * Matches an element whose class attribute equals className exactly, and whose tag name equals
 * tagName when tagName is non-empty.
 */
package css;

import app.element.Element;

public final class ClassMatcher implements Matcher2 {
    public String tagName;
    public String className;

    @Override
    public final boolean matches(Element element) {
		String tag = tagName;
		if (element == null) return false;

		// A null or empty tagName skips the tag check entirely.
		if (tag != null && tag.length()>0 && !tag.equals(element.getTagName())) return false;

		String cls = element.getAttribute("class");
		// The whole attribute is compared, so class "a b" does not match className "a".
		return cls != null && cls.equals(className);
	}
}

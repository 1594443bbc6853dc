/*
 * Tests whether a single element satisfies one matching condition, such as an id, tag or class.
 */
package css;

import app.element.Element;

public interface Matcher2 {
	boolean matches(Element element);
}

/*
 * Matches an element by mode: mode 0 compares its id attribute to value case-sensitively, and any
 * other mode compares value to its tag name ignoring case.
 */
package css;

import app.element.Element;

public final class IdMatcher implements Matcher2 {
    public String value;
    public final int mode;

    public IdMatcher(int i) {
        this.mode = i;
    }

    @Override
    public final boolean matches(Element element) {
      switch (mode) {
        case 0:
          if (element == null)
          return false;
          String id = element.getAttribute("id");
          // An element with no id attribute never matches, even when value is null.
          if (id != null)
          {       return id.equals(value);
          } else {
            return false;
          }
        default:
          // Any other mode compares the tag name.
          if (element == null)
          return false;
          // value must be non-null in this mode, since the call is made on it.
          return value.equalsIgnoreCase(element.getTagName());
      }
    }
}

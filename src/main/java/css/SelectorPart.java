/*
 * Wraps one piece of selector text, which both toString and Rule.toString print unchanged.
 */
package css;

public final class SelectorPart {
    public final String text;

    public SelectorPart(String str) {
        this.text = str;
    }

    @Override // java.lang.Object
	public final String toString() {
		return this.text;
	}
}

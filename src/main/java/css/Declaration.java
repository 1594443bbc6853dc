/*
 * Holds one property name and value pair, which Rule.toString prints as "property: value".
 */
package css;

public final class Declaration {
	public final String property;
	public final String value;

	public Declaration(String p, String v) {
		property = p;
		value = v;
	}
}

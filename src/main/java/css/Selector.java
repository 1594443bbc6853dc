/*
 * Holds a selector's parts and extras lists, a rendering context, and its text, which toString
 * returns unchanged.
 */
package css;

import java.util.ArrayList;

public final class Selector {
	public ArrayList parts;
	public ArrayList extras;
	public rendering.Context2 context;

	public String text;

	@Override
	public final String toString() {
		return text;
	}
}

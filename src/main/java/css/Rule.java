/*
 * Pairs a list of selector parts with a list of declarations and prints them in CSS rule form.
 */
package css;

import java.util.ArrayList;

public final class Rule {
	public Rule(ArrayList selectors,  ArrayList declarations)
	{
		this.selectors=selectors;
		this.declarations=declarations;
	}


	public final ArrayList selectors;
	public final ArrayList declarations;

	/**
	 * Selectors are joined by ", " and declarations by "; " inside braces, e.g. "a, b { color:
	 * red; margin: 0 }". Empty lists give " {  }". Entries must be SelectorPart and Declaration,
	 * or the casts throw.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		for (int i=0; i<selectors.size(); i++) {
			if (i>0) builder.append(", ");
			builder.append(((SelectorPart)selectors.get(i)).text);
		}
		builder.append(" { ");
		for (int i=0; i<declarations.size(); i++) {
			if (i>0) builder.append("; ");
			Declaration d = (Declaration) declarations.get(i);
			builder.append(d.property).append(": ").append(d.value);
		}
		builder.append(" }");
		return builder.toString();
	}
}

/*
 * Supplies the bold and italic typefaces and looks up other typefaces by name.
 */
package textstyle;

public interface Resolver {
    NamedTypeface getBold();

    NamedTypeface getFont(String name);

    NamedTypeface getItalic();
}

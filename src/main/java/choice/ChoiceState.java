/*
 * Both indices start at -1, so nothing is selected or pending at first.
 */
package choice;

/** The item of a single-choice dialog: selectedIndex is the tapped one, pendingIndex one not yet confirmed (-1 none). */
public class ChoiceState {
    public int selectedIndex = -1;
    public int pendingIndex = -1;
}

/*
 * Keeps one flag. setMemoryWarning overwrites it, so a later false clears an earlier warning.
 */
package widgets;

/** Holds page components; remembers that one of them ran short of memory. */
public class ComponentContainer {
    public boolean memoryWarning;

    public void setMemoryWarning(boolean memoryWarning) {
        this.memoryWarning = memoryWarning;
    }
}

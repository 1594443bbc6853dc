/*
 * A mutable boxed Boolean, null until set, with no synchronisation of its own.
 */
package state;

// A boolean value shared between a task and its caller.
public class BooleanHolder {

    public Boolean value;
}

/*
 * Static entry point that hands out a new ListBuilder on each call.
 */
package collect;

// Makes unchangeable lists.
public class ImmutableSeqs {

    public static ListBuilder builder() {
        return new ListBuilder();
    }
}

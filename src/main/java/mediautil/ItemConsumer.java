/*
 * A callback that receives items one per call, as plain Objects.
 */
package mediautil;

/**
 * Takes the items it is given, one at a time.
 */
public interface ItemConsumer {
    void accept(Object item);
}

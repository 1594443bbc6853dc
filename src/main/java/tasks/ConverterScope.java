/*
 * Callback that receives either a future's value or the Throwable it failed with.
 */
package tasks;

/** Told the outcome of a future: its value or its failure. */
public interface ConverterScope {
    void onSuccess(Object value);

    void onFailure(Throwable t);
}

/*
 * A single-method interface; implementations define what closing frees.
 */
package xd;

/**
 * A barcode decoder of a scanner view; close() releases it.
 */
public interface c_2 {
    void close();
}

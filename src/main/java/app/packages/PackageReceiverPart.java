/*
 * Implementers reload their queryable schema when told the restrictions changed.
 */
package app.packages;

/**
 * A view that re-reads the app restrictions (the queryable schema) when they change.
 */
public interface PackageReceiverPart {
    void updateQueryableSchema();
}

package app.parcel2;

import java.util.Objects;

/**
 * One-element list view of an array, reading every other slot from a fixed offset.
 */
public final class SingletonImmutableList extends ReadOnlyList {
  public final transient Object[] entries;
  public final transient int offset;
  public final transient int count;

  /**
   * count is always 1, so only index 0 is valid.
   */
  public SingletonImmutableList(Object[] entries, int offset) {
    this.entries = entries;
    this.offset = offset;
    count = 1;
  }

  @Override
  public final Object get(int index) {
    IndexChecks.checkElementIndex(index, count);
    // Reads every other slot from offset; index 0 reads entries[offset].
    Object element = entries[index + index + offset];
    // A null stored element throws instead of being returned.
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public final int size() {
    return count;
  }

}

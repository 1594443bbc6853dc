package scrollview;

/**
 * The owner of an observable scroll view, told of its scrolls (a SnapScrollView).
 */
public interface ScrollSyncable {
}

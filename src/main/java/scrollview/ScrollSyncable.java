package scrollview;

/**
 * The owner of an observable scroll view, told of its scrolls (a ScrollContainer).
 */
public interface ScrollSyncable {
}

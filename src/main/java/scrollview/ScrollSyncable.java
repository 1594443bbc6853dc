package scrollview;

public interface ScrollSyncable {
}

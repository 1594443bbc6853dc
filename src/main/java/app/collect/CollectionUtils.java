package app.collect;

public class CollectionUtils {
}

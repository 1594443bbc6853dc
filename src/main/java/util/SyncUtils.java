package util;

public class SyncUtils {
}

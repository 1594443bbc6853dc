package utils;

public class ThreadUtils {
}

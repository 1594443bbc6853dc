package utils;

public class ScreenInfo {
}

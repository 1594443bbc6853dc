package common;

public class ToggleInfo {
}

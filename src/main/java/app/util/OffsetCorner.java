package app.util;

public class OffsetCorner {
}

package app.util;

public class RelativeCorner {
}

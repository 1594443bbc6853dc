package app.util;

public class SheetDrawable {
}

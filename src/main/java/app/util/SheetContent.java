package app.util;

public class SheetContent {
}

package app.ui;

public class FloatRangeAnimation {
}

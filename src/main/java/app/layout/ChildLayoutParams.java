package app.layout;

public class ChildLayoutParams {
}

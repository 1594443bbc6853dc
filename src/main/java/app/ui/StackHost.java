package app.ui;

public class StackHost {
}

package app.ui;

public class SelectionClickListener {
}

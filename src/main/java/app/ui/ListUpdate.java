package app.ui;

public class ListUpdate {
}

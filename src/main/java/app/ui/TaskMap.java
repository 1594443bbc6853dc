package app.ui;

public class TaskMap {
}

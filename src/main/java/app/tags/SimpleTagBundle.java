package app.tags;

public class SimpleTagBundle {
}

package app.runtime;

public class ToolbarItemListener {
}

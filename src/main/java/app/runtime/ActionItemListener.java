package app.runtime;

public class ActionItemListener {
}

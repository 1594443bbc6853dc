package app.ui;

public class ActionFailureCallback {
}

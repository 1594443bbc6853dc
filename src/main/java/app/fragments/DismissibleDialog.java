package app.fragments;

public class DismissibleDialog {
}

package app.ui;

public class BaseVibrator {
}

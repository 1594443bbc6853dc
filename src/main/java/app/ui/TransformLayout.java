package app.ui;

public class TransformLayout {
}

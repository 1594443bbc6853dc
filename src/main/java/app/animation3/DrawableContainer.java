package app.animation3;

public class DrawableContainer {
}

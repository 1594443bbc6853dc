package app.animation;

public class Composition {
}

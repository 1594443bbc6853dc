package app.styleable;

public class Styleables {
}

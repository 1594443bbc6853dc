package app.gl;

public class EglConfigChooser {
}

package app.render;

public class GestureSurface {
}

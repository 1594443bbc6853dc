package app.transform;

public class CornerTransform {
}

package render;

public class Context2 {
}

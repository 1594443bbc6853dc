package app.support;

public class MathHelper {
}

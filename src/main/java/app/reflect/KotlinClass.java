package app.reflect;

public class KotlinClass {
}

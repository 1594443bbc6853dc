package app.reflect;

public class TypeReference {
}

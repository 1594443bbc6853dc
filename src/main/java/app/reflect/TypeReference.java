package app.reflect;

/** A model class reference given to a view-model factory (a KotlinClass of any type). */
public interface TypeReference extends KotlinClass<Object> {
}

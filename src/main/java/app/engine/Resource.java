package app.engine;

public class Resource {
}

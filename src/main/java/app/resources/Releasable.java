package app.resources;

public class Releasable {
}

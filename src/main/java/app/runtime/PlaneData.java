package app.runtime;

public class PlaneData {
}

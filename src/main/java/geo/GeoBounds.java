package geo;

public class GeoBounds {
}

package geo;

public class Point3D {
}

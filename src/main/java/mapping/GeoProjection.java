package mapping;

public class GeoProjection {
}

package places;

public class PlaceInfo {
}

package map;

public class MapOverlay {
}

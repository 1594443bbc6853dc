package app.tileprovider;

public class TileProvider {
}

package app.tiles;

public class TileRef {
}

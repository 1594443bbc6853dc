package app.tilesource;

public class TileInfo {
}

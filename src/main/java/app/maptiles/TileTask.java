package app.maptiles;

public class TileTask {
}

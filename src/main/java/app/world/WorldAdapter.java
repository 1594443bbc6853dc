package app.world;

public class WorldAdapter {
}

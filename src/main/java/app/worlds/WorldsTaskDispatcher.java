package app.worlds;

public class WorldsTaskDispatcher {
}

package app.worlds;

public class WorldsFragment {
}

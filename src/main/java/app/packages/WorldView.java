package app.packages;

public class WorldView {
}

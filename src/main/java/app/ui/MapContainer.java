package app.ui;

public class MapContainer {
}

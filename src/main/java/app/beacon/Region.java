package app.beacon;

public class Region {
}

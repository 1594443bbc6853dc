package core;

public class Refreshable {
}

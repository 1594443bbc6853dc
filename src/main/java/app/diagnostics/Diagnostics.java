package app.diagnostics;

public class Diagnostics {
}

package bindings;

public class Prefs {
}

package app.holder;

public class FlagHolder {
}

package app.common;

public class OptionsBuilder {
}

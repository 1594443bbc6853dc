package app.load;

public class Options {
}

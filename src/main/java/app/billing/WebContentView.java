package app.billing;

public class WebContentView {
}

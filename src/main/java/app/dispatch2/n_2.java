package app.dispatch2;

public class n_2 {
}

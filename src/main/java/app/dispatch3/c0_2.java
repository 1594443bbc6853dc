package app.dispatch3;

public class c0_2 {
}

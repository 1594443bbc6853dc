package app.dispatch3;

public class i_2 {
}

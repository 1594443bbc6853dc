package o6;

public class n_2 {
}

package o6;

public class e_2 {
}

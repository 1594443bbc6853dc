package c3;

public class f_2 {
}

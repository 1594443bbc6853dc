package k7;

public class f_2 {
}

package d;

public class f_2 {
}

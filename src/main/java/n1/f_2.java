package n1;

public class f_2 {
}

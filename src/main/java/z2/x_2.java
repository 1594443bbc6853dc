package z2;

public class x_2 {
}

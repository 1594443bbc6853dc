package k3;

public class z0_2 {
}

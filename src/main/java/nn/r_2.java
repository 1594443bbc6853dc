package nn;

public class r_2 {
}

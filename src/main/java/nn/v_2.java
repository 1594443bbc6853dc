package nn;

public class v_2 {
}

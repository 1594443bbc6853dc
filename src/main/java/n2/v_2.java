package n2;

public class v_2 {
}

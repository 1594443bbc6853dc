package f5;

public class v_2 {
}

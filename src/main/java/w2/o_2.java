package w2;

public class o_2 {
}

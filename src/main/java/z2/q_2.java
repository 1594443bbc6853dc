package z2;

public class q_2 {
}

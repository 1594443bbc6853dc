package z2;

public class p_2 {
}

package b7;

public class p_2 {
}

package m5;

public class p_2 {
}

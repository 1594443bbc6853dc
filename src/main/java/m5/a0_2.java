package m5;

public class a0_2 {
}

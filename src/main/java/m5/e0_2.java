package m5;

public class e0_2 {
}

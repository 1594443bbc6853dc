package m5;

public class b1_2 {
}

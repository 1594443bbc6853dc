package m5;

public class j_2 {
}

package f5;

public class q_2 {
}

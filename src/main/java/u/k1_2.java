package u;

public class k1_2 {
}

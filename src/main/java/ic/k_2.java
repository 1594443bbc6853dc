package ic;

public class k_2 {
}

package n2;

public interface a_2 {
}

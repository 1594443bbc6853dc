package ro;

public interface a_2 {
}

package app.lifecycle;

public interface b_2 {
}

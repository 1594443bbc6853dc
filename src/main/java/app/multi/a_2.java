package app.multi;

public interface a_2 {
}

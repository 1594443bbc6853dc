package o4;

public interface i_2 {
}

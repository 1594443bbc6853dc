package pj;

public interface AppearanceListener {
}

package lazyinit;

public class InitState {
}

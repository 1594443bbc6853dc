package observables;

public class BooleanSubject {
}

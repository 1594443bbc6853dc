package p1;

public class InsetValues {
}

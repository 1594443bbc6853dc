package state;

public class BooleanHolder {
}

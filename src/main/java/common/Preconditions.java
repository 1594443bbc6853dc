package common;

public class Preconditions {
}

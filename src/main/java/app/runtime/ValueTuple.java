package app.runtime;

public class ValueTuple {
}

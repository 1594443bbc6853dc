package app.math;

public class DecodeFailure {
}

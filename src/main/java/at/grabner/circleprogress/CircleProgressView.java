package at.grabner.circleprogress;

public class CircleProgressView {
}

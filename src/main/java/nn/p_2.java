package nn;

// A connection that a route plan established.
public class p_2 {
}

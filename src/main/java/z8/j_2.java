package z8;

// An open session, held by a dispatcher until it is replaced.
public class j_2 {
}

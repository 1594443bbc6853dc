package v6;

/** What is known about a loaded bitmap (given with it to the bitmap callback). */
public class a_2 {
}

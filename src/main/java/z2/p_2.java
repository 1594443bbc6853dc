package z2;

/** A value held by a session entry. */
public class p_2 {
}

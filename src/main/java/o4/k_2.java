package o4;

/** A subtitle decoder, made by a subtitle decoder factory (o4.i_2) for one MIME type. */
public interface k_2 {
}

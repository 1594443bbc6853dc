package pc;

/** Marker type of shared stateless helper objects (ChannelSync). */
public interface c_2 {
}

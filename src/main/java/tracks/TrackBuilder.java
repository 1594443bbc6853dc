package tracks;

public class TrackBuilder {
}

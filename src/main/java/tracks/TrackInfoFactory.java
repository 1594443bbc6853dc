package tracks;

public class TrackInfoFactory {
}

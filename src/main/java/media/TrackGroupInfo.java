package media;

public class TrackGroupInfo {
}

package media;

public class MediaEvent {
}

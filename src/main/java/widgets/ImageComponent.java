package widgets;

public class ImageComponent {
}

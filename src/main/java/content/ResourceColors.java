package content;

public class ResourceColors {
}

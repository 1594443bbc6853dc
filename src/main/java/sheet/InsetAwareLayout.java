package sheet;

public class InsetAwareLayout {
}

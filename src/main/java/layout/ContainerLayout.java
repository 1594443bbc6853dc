package layout;

public class ContainerLayout {
}

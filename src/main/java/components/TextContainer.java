package components;

public class TextContainer {
}

package screens;

public class ContentHost {
}

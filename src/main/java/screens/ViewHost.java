package screens;

public class ViewHost {
}

package app.filament;

public class MainScheduler {
}

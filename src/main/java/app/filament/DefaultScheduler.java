package app.filament;

public class DefaultScheduler {
}

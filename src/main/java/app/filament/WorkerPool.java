package app.filament;

public class WorkerPool {
}

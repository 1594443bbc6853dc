package app.tasks;

public class MumbleClient {
}

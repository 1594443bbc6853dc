package realtime;

public class EventSocket {
}

package eventdata;

public class EventDetails {
}

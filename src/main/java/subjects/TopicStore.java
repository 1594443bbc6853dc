package subjects;

public class TopicStore {
}

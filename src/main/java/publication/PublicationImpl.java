package publication;

public class PublicationImpl {
}

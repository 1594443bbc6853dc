package messaging;

public class RemoteMessageParts {
}

package asyncio;

public class EventLoop {
}

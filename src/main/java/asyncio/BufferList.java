package asyncio;

public class BufferList {
}

package asyncio;

public class Emitter {
}

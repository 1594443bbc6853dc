package components;

public class FrameUpdate {
}

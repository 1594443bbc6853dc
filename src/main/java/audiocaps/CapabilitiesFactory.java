package audiocaps;

public class CapabilitiesFactory {
}

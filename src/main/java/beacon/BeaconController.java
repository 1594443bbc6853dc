package beacon;

public class BeaconController {
}

package scan;

public class RegionState {
}

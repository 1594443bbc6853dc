package app.beacon;

public class RegionViewModel {
}

package playservices;

public class AvailabilityChecker {
}

package location;

public class GeofenceComponent {
}

package component;

// A component of a publication, as the manager hands it out by id (geofence, image, script, ...).
public interface Component {
}

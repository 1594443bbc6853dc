package ids;

public class Uuids {
}

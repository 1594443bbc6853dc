package ids;

import java.util.UUID;

// Well-known UUIDs.
public class Uuids {
    // The nil UUID (all zero bits), used when no specific scheme applies.
    public static final UUID DEFAULT = new UUID(0L, 0L);
}

package app.parcel2;

/** Base of the objects that carry the callbacks of a download request. */
public class ParcelBase {
}

package app.parcel2;

public interface RequestBuilder {
}

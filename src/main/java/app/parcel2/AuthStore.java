package app.parcel2;

public class AuthStore {
}

package app.parcel2;

public class BindingResult {
}

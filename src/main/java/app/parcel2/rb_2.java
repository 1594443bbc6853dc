package app.parcel2;

public class rb_2 {
}

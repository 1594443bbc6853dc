package app.media2;

// A component made by the component factory for type 17.
public class g_2 {
}

package app.media2;

public interface g_2 {
}

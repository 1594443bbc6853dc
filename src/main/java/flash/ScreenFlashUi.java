package flash;

// The screen flash shown for a front camera capture; clear() removes it.
public interface ScreenFlashUi {
    void clear();
}

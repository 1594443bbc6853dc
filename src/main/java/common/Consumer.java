package common;

// Takes values one at a time.
public interface Consumer {
    void accept(Object value);
}

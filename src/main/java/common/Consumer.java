package common;

public interface Consumer {
}

package jn;

public interface HttpCallback {
}

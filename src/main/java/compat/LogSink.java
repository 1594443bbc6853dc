package compat;

public class LogSink {
}

package net;

public class SocketCloser {
}

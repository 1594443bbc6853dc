package vl;

public class HttpRequestTask {
}

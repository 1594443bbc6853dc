/*
 * Single-method contract exposing a bridge object of unspecified type.
 */
package app.web;

/**
 * WebView 桥接主机接口
 *
 */
public interface WebViewBridgeHost {
    Object getWebViewBridge();
}

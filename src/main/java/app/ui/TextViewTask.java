/*
 * Builds or removes the child view that renders a RichTextView's content. Action 0 adds either a
 * WebView or an AppCompatTextView, depending on useWebView, only when that child is missing, and
 * then always calls applyContent. Action 1 removes and destroys the WebView, and any other action
 * removes the text view. Each teardown nulls its field so a later action 0 can build the child
 * again.
 */
package app.ui;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewTask implements Runnable {
    public final int action;
    public final RichTextView view;

    public TextViewTask(RichTextView richTextView, int action) {
        this.action = action;
        this.view = richTextView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        RichTextView richTextView = this.view;
        switch (i) {
            case 0:
                boolean z = richTextView.useWebView;
                FrameLayout.LayoutParams layoutParams = null;
                if (z) {
                    if (richTextView.webView == null) {
                        if (richTextView.isNativeMode()) {
                            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: in native mode the child
                            // takes its content height, otherwise it fills the container.
                            layoutParams = new FrameLayout.LayoutParams(-1, -2);
                        } else {
                            layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        }
                        // 17 is Gravity.CENTER, which centres the child inside the frame.
                        layoutParams.gravity = 17;
                        richTextView.webView = new WebView(richTextView.getContext());
                        richTextView.webView.setInitialScale(100);
                        // Colour 0 is fully transparent, so the container's own background shows
                        // through the page.
                        richTextView.webView.setBackgroundColor(0);
                        richTextView.webView.setVerticalScrollBarEnabled(false);
                        richTextView.webView.setHorizontalScrollBarEnabled(false);
                        // Layer type 0 is LAYER_TYPE_NONE, so no offscreen layer is used.
                        richTextView.webView.setLayerType(0, null);
                        richTextView.webView.getSettings().setJavaScriptEnabled(true);
                        // JavaScript is enabled just above so page scripts can reach the
                        // RichTextView's annotated methods through the global name PSCTextView.
                        richTextView.webView.addJavascriptInterface(richTextView, "PSCTextView");
                        richTextView.addView(richTextView.webView, layoutParams);
                    }
                } else if (richTextView.textView == null && richTextView.source != null) {
                    if (richTextView.isNativeMode()) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -2);
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    }
                    layoutParams.gravity = 17;
                    richTextView.textView = new AppCompatTextView(richTextView.getContext(), null);
                    // OR keeps the existing paint flags and adds 64, which is
                    // Paint.LINEAR_TEXT_FLAG.
                    richTextView.textView.setPaintFlags(richTextView.textView.getPaintFlags() | 64);
                    // With the pivot at the top-left, any scaling keeps that corner fixed.
                    richTextView.textView.setPivotX(0.0f);
                    richTextView.textView.setPivotY(0.0f);
                    // 4 is INVISIBLE: the text view takes layout space but is not drawn.
                    richTextView.textView.setVisibility(4);
                    richTextView.textView.setIncludeFontPadding(false);
                    richTextView.textView.setElegantTextHeight(true);
                    richTextView.addView(richTextView.textView, layoutParams);
                }
                // Runs even when no child was built, for example when useWebView is false and
                // source is null.
                richTextView.applyContent();
                return;
            case 1:
                WebView webView = richTextView.webView;
                if (webView != null) {
                    richTextView.removeView(webView);
                    // The WebView is detached from the hierarchy before destroy, and the field is
                    // nulled so it is not used again.
                    richTextView.webView.destroy();
                    richTextView.webView = null;
                    return;
                }
                return;
            default:
                AppCompatTextView appCompatTextView = richTextView.textView;
                if (appCompatTextView != null) {
                    richTextView.removeView(appCompatTextView);
                    richTextView.textView = null;
                    return;
                }
                return;
        }
    }
}

/*
 * Renders a text unit from a source map in one of two ways: natively, through an AppCompatTextView
 * fed with a SpannableStringBuilder, or as an HTML page in a WebView whose fonts are served by the
 * local server. setSource resets the cached state and then either hands the source to an
 * HtmlParseTask or calls buildContent and applyTextContent directly. buildContent chooses htmlMode
 * from the line table, the span line heights and justification, and returns the spannable and the
 * HTML. applyTextContent then loads the HTML into webView in htmlMode, or sets the spannable on
 * textView. Font loading and font CSS are each done once per source, guarded by fontsLoaded and
 * fontCss.
 */
package com.dratazo.sdk.core.ui.views;

import callbacks.JsCallbackTask;

import viewtasks.TextUpdateTask;
import viewtasks.LayoutChangeListener;
import viewtasks.HtmlWebViewClient;
import viewtasks.HtmlParseTask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import logging.Logger;

import utils.ActivityProvider;

import utils.FontCache;

import server.ServerConfig;

import textstyle.LineHeightSpan;

import textstyle.HtmlParser;

import animation.RenderParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.StorageHelper;

import views.ViewUtils;

public class PSCTextView extends PSCUnitView {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Added to textView in applyTextContent before the text is set.
     */
    public final LayoutChangeListener layoutListener;
    public AppCompatTextView textView = null;
    public WebView webView = null;
    public Map source = null;
    public String htmlContent = null;
    public SpannableStringBuilder spannableText = null;
    public String fontCss = null;
    /**
     * fontsLoaded and fontCss cache per-source work; setSource clears both.
     */
    public Boolean fontsLoaded = false;
    public Boolean htmlMode = false;
    public Boolean linesMode = false;
    /**
     * -1 unless native rendering used a line table, in which case it holds the number of lines.
     */
    public int lineCount = -1;


    public PSCTextView(Context context) {
        super(context);
        layoutListener =  new LayoutChangeListener(this, 0);
        // The view draws nothing itself; its child views do the drawing.
        setWillNotDraw(true);
    }

    /**
     * Returns the lineHeight shared by every span, null when spans differ, and "120%" when no span
     * matches. A span without the attribute counts as 120%, so spans of "150%" and none give null.
     */
    public static String findLineHeight(final String str) {
        String result = null;
        // Requires at least one character between "span" and ">", so closing tags and a bare
        // "<span>" are not matched.
        Matcher spanMatcher = Pattern.compile("span([^>]+)>").matcher(str);
        while (spanMatcher.find()) {
            String span = spanMatcher.group(1);
            Matcher matcher = Pattern.compile("lineHeight=\"([^\"]+)\"").matcher(span);
            String lineHeight = "120%";
            if (matcher.find()) {
                lineHeight = matcher.group(1);
            }
            if (result == null) {
                result = lineHeight;
            } else if (!lineHeight.equals(result)) {
                // lineHeight values are not consistent.
                return null;
            }
        }
        return (result != null)?result:"120%";
    }

    /**
     * Without detection, returns whether any ="justify" attribute exists. With detection, the k-th
     * <p counts as justified when a k-th ="justify" occurs anywhere in the string. The result is
     * therefore true exactly when there is at least one occurrence and more <p tags than
     * occurrences; for example, 3 paragraphs with 1 occurrence give true at the second.
     */
    public static Boolean isJustified(final String str, Boolean detectInverseAlignment) {
        Matcher matcher = Pattern.compile("=\"justify\"").matcher(str);
        if (detectInverseAlignment) {
            Matcher pMatcher = Pattern.compile("<p").matcher(str);
            Boolean currentJustified = false;
            while (pMatcher.find()) {
                Boolean pJustified = matcher.find();
                if (currentJustified && !pJustified) {
                    // A non justified paragraph follows a justified one.
                    return true;
                } else {
                    currentJustified = pJustified;
                }
            }
            return false;
        } else {
            return matcher.find();
        }
    }

    @Override
    public final RenderParams scaleWhenLaidOut(Map data) {
        // A measured size overrides width and height in a copy, leaving the caller's map
        // unchanged.
        if (getCurrentWidth() + getCurrentHeight() != 0) {
            Map<String, Object> tmp_dict = new HashMap<String, Object>(data);
            tmp_dict.put("width", getCurrentWidth());
            tmp_dict.put("height", getCurrentHeight());
            data = tmp_dict;
        }
        if (usesWebMode()) {
            return createClipRectTransform(data);
        }
        return super.scaleWhenLaidOut(data);
    }

    @Override
    public final void drawShadows(Canvas canvas) {
        // Shadow bounds are included; with no area or no shadow entries, nothing is applied.
        int width = getCurrentWidth() + shadowBounds.width();
        int height = getCurrentHeight() + shadowBounds.height();
        if (width == 0 || height == 0 || shadow.size() <= 0) {
            return;
        }
        Map shadow_dict = (Map) shadow.get(0);
        float shadow_offset_x = ((Number) shadow_dict.get("x")).floatValue();
        float shadow_offset_y = ((Number) shadow_dict.get("y")).floatValue();
        float shadow_blur_px = ((Number) shadow_dict.get("blur")).floatValue();
        // TextView removes its shadow layer for a radius of 0, so a zero blur becomes a tiny one
        // to keep the shadow.
        if (shadow_blur_px == 0)
            shadow_blur_px = (float) 0.01;
        // Only the first shadow entry is used.
        if (textView != null)
            textView.setShadowLayer(shadow_blur_px, shadow_offset_x, shadow_offset_y, PSCUnitView.shadowColor(shadow_dict, true));
    }


    public final void updateText() {
        TextUpdateTask task = new TextUpdateTask(this, 0);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!getUserInteraction()){
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Each existing view gets its own update task, run at once on the main thread or posted
     * otherwise.
     */
    public final void updateViews() {
        if (webView != null) {
            TextUpdateTask task = new TextUpdateTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                post(task);
            }
        }
        if (textView != null) {
            TextUpdateTask task = new TextUpdateTask(this, 2);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                post(task);
            }
        }
    }

    public final String buildFontCss(Map text) {
        // The CSS is built once per source; when the source has no fonts list it stays null and is
        // rebuilt on the next call.
        if (fontCss == null) {
            String rootDir = getContext().getApplicationContext().getFilesDir().getAbsolutePath();
            ArrayList fonts = (ArrayList) text.get("fonts");
            if (fonts != null) {
                StringBuilder sBuilder = new StringBuilder("<style type=\"text/css\">");
                for (Map font : (ArrayList<Map>) fonts) {
                    String resource_id = (String) font.get("_id");
                    ArrayList urls = (ArrayList) font.get("fonts");
                    for (Map url : (ArrayList<Map>) urls) {
                        String path = StorageHelper.getBasePath() + "/fonts/" + resource_id + "/" + url.get("filename");
                        // Fonts are referenced by local server URLs, so the page loaded with the
                        // same base URL can fetch them.
                        String httpUrl = "http://localhost:" + ServerConfig.port + "/" + ActivityProvider.toServerPath(path);
                        sBuilder.append(String.format(Locale.ENGLISH, "@font-face { font-family: '%s'; font-style: %s; font-weight: %s; src: url('%s') format('truetype'); }",
                                url.get("fullName"), url.get("style"), url.get("weight"), httpUrl));
                    }
                }
                sBuilder.append("</style>");
                fontCss = sBuilder.toString();
            }

        }
        return fontCss;
    }

    /**
     * Returns a two-element list: the native spannable, which stays null in htmlMode, and the HTML
     * string.
     */
    public final ArrayList buildContent(Map text) {
        ArrayList rc = new ArrayList();
        String _html = null;
        String html = (String) text.get("html");
        ArrayList lines = (ArrayList) text.get("lines");
        String textflow = (String) text.get("textflow");
        Number scaleX = (Number) ((Map) text.get("constraint")).get("scaleX");
        Number scaleY = (Number) ((Map) text.get("constraint")).get("scaleY");
        Number width = (Number) ((Map) text.get("constraint")).get("width");

        // Web rendering is used when the data has no source and either the span line heights
        // differ (without line information) or the text is justified.
        linesMode = (lines != null);
        // Data with a source key forces native mode. Without a line table, span line heights that
        // differ force web mode. Otherwise web mode follows justification, using inverse detection
        // only in web mode on API 26 and up.
        htmlMode = (this.data != null && data.containsKey("source")) ? false
                : (!linesMode && findLineHeight(textflow) == null) ? true
                : isJustified(textflow, usesWebMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        SpannableStringBuilder styledContent = null;
        if (linesMode) {
            if (!htmlMode) {
                loadFonts(text);
                lineCount = lines.size();
                int index = 1;
                for (Map line : (ArrayList<Map>) lines) {
                    String content = (String) line.get("flatContent");
                    String textAlign = (String) line.get("textAlign");
                    // The height is floored, then scaled and floored again: "18.7" at scaleX 1.5
                    // gives 18, then 27.
                    float lineHeight = (int) Math.floor(Float.parseFloat((String) line.get("h")));
                    lineHeight = (int) Math.floor(scaleX.floatValue() * lineHeight);
                    LineHeightSpan lineHeightSpan = new LineHeightSpan((int) lineHeight);
                    AlignmentSpan.Standard alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
                    String preserveSpaces = "white-space=\"pre\"";
                    if (textAlign != null) {
                        if (textAlign.equalsIgnoreCase("right")) {
                            alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
                        } else if (textAlign.equalsIgnoreCase("center")) {
                            alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                        } else if (textAlign.equalsIgnoreCase("justify")) {
                            // Whitespace is not preserved for justified lines.
                            preserveSpaces = "";
                        }
                    }
                    // Every span opening gets the scale with three decimals, so 1.5 becomes
                    // "1.500".
                    String spanStyle = "<span " + preserveSpaces + " scale=\"" + String.format(Locale.ENGLISH, "%.3f", scaleX.floatValue()) + "\"";
                    String attributedContent = content.replace("<span", spanStyle);
                    SpannableStringBuilder styledLine = HtmlParser.parse(attributedContent);
                    // A separator goes between lines but not after the last one.
                    if (index != lines.size()) {
                        styledLine.append(System.getProperty("line.separator"));
                    }
                    // Both spans cover the whole line, separator included, so each line keeps its
                    // own height and alignment.
                    styledLine.setSpan(lineHeightSpan, 0, styledLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledLine.setSpan(alignmentSpan, 0, styledLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (styledContent != null) {
                        styledContent.append(styledLine);
                    } else {
                        styledContent = styledLine;
                    }
                    ++index;
                }
                _html = html;
            } else {
                String formatPart = "<div style=\" \">";
                String formatting = formatPart.replace("%", "%%");
                // % is escaped first, so String.format only fills the injected placeholders; scale
                // 1.5 and width 300 give "scaleX(1.500000) ... width: 300;".
                formatting = formatting.replaceFirst("<div style=\" ", "<div style=\" overflow: hidden; transform-origin: 0px 0px; transform: scaleX(%f) scaleY(%f); width: %d; height: 100%%; ");
                String content = String.format(Locale.ENGLISH, formatting, scaleX.doubleValue(), scaleY.doubleValue(), width.intValue());
                for (Map line : (ArrayList<Map>) lines) {
                    String divContent = (String) line.get("content");
                    String textAlign = (String) line.get("textAlign");
                    // Each line is placed absolutely at its rounded y.
                    int lineTop = Math.round(Float.parseFloat((String) line.get("y")));
                    if (textAlign == null) {
                        textAlign = "left";
                    }
                    String whiteSpace;
                    String justify;
                    // Justified lines use nowrap with text-align-last so that a single line still
                    // spreads to the full width.
                    if (textAlign.equalsIgnoreCase("justify")) {
                        whiteSpace = "nowrap";
                        justify = "text-align-last: justify;";
                    } else {
                        whiteSpace = "pre";
                        justify = "";
                    }

                    content += ("<div style=\"text-align: " + textAlign + "; " + justify + " display: block; white-space: " + whiteSpace + "; position: absolute; top: " + lineTop + "px; width: " + width + "px;\">" + divContent + "</div>");

                }
                content = content + "</div>";
                String htmlWebView = "<html><head><style type=\"text/css\">p { margin: 0px 0px 0px 0px; padding: 0; }</style>";
                htmlWebView += (Objects.toString(buildFontCss(text), "") + "</head><body style=\"margin: 0; pointer-events: none; overflow: hidden;\">");
                htmlWebView += (content + "</body></html>");
                _html = htmlWebView;
                // Once the line table is turned into HTML, linesMode is cleared.
                linesMode = false;
            }
        } else {
            if (!htmlMode) {
                String lineHeight = findLineHeight(textflow);
                loadFonts(text);
                // Empty spans get a non-breaking space so they keep their height, except spans
                // holding only a line break.
                String attributedContent = textflow.replace("<span", "<span scale=\"" + String.format(Locale.ENGLISH, "%.3f", scaleX.floatValue()) + "\"");
                attributedContent = attributedContent.replace("></span>", ">&nbsp;</span>");
                attributedContent = attributedContent.replace("><br/>&nbsp;</span>", "><br/></span>");
                if (lineHeight != null) {
                    // Replace the span line heights with a paragraph line height relative to the
                    // 120% default.
                    float correction = Float.parseFloat(lineHeight.substring(0, lineHeight.length() - 1)) / 100;
                    // Only whole-number percentages are stripped.
                    String stripped_content = attributedContent.replaceAll("lineHeight=\"[0-9]+%\"", "");
                    attributedContent = stripped_content.replace("<p", "<p lineHeight=\"" + correction / 1.2f * 100.0f + "%\"");
                }
                styledContent = HtmlParser.parse(attributedContent);
            }
            // The HTML page is built even when native rendering is used. If the html lacks the div
            // style prefix, no placeholder is added and the escaped %% come back as %.
            String formatPart = html.replace("%", "%%");
            formatPart = formatPart.replaceFirst("<div style=\" ", "<div style=\" overflow: hidden; transform-origin: 0px 0px; transform: scaleX(%f) scaleY(%f); width: %d; height: 100%%; ");
            _html = String.format(Locale.ENGLISH, formatPart, scaleX.doubleValue(), scaleY.doubleValue(), width.intValue());

            String htmlWebView = "<html><head><style type=\"text/css\">p { margin: 0px 0px 0px 0px; padding: 0; }</style>";
            htmlWebView += (Objects.toString(buildFontCss(text), "") + "</head><body style=\"margin: 0; pointer-events: none; overflow: hidden;\">");
            htmlWebView += (_html + "</body></html>");
            // The greedy group runs from the first attributed div opening to the last </div> on
            // the same line, because . does not cross line breaks, and wraps that content in an
            // extra div.
            htmlWebView = htmlWebView.replaceFirst("(<div[^>]+>)(.*)(<\\/div>)", "$1<div>$2</div>$3");
            _html = htmlWebView;
        }
        rc.add(styledContent);
        rc.add(_html);
        return rc;
    }

    public final boolean usesWebMode() {
        // A source with lines always disables web mode; otherwise web mode needs a numeric data
        // mode of 1.
        return !(source != null && source.containsKey("lines")) && ((data != null
                && data.get("mode") instanceof Number) && ((Number) data.get("mode")).intValue() == 1);
    }

    @Override
    public final void detachUpdates() {
        super.detachUpdates();
        this.updateViews();
    }

    public final void applyTextContent() {
        if (htmlMode && htmlContent != null) {
            if (webView != null) {
                if (usesWebMode()) {
                    webView.setWebViewClient(new HtmlWebViewClient());
                }
                // The local server base URL lets the font URLs in the page resolve against the
                // same origin.
                webView.loadDataWithBaseURL("http://localhost:" + ServerConfig.port + "/", htmlContent, "text/html", "UTF-8", null);
            }
        } else if (!htmlMode && spannableText != null) {
            if (textView != null) {
                textView.addOnLayoutChangeListener(layoutListener);
                textView.setText(spannableText);
                textView.requestLayout();
                String textflow = (String)source.get("textflow");
                // Native justification is applied only in web mode on API 26 and up when any
                // justify attribute exists.
                if (usesWebMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isJustified(textflow, false)) {
                    ViewUtils.applyJustification(textView);
                }
            }
        }

    }

    public final void loadFonts(Map text) {
        if (!fontsLoaded) {
            ArrayList fonts = (ArrayList) text.get("fonts");
            if (fonts != null) {
                for (Map font : (ArrayList<Map>) fonts) {
                    String resource_id = (String) font.get("_id");
                    ArrayList urls = (ArrayList) font.get("fonts");
                    for (Map url : (ArrayList<Map>) urls) {
                        String font_name = (String) url.get("fullName");
                        // A name already in the cache is not loaded again, even when it maps to
                        // null.
                        if ((FontCache.typefaces.containsKey(font_name) ? (Typeface) FontCache.typefaces.get(font_name) : null) == null) {
                            if (!FontCache.typefaces.containsKey(font_name)) {
                                String filename = (String) url.get("filename");
                                String path = StorageHelper.getBasePath() + "/fonts/" + resource_id + "/" + filename;
                                File file = ActivityProvider.getFile(path);
                                try {
                                    // On failure no entry is stored, and fontsLoaded still becomes
                                    // true.
                                    FontCache.typefaces.put(font_name, Typeface.createFromFile(file));
                                } catch (Exception e) {
                                    Logger.getInstance();
                                }
                            }
                        }
                    }
                }
            }
            fontsLoaded = true;
        }
    }

    public final boolean resizeView(View view, int new_height, FrameLayout.LayoutParams params) {
        // Resizes only for a nonzero height that differs from the current params, adding shadow
        // bounds to both sides. The return value tells whether the layout changed.
        if (new_height != 0 && params != null && params.height != new_height) {
            params.width = getCurrentWidth() + shadowBounds.width();
            params.height = new_height + shadowBounds.height();
            view.setLayoutParams(params);
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void receivedFromJavascript(final int argument) {
        // WebView calls this method off the main thread, so the work is posted to the view.
        post(new JsCallbackTask(argument, 4, this));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // In htmlMode every touch is intercepted, so the WebView never receives it.
        return htmlMode;
    }

    @Override
    public final void scheduleUpdate() {
        super.scheduleUpdate();
        updateText();
    }

    public void setSource(Map new_source) {
        // Whether this is the first source is recorded before the field is replaced.
        boolean emptySource = (source == null);
        if (source != null && new_source != null
                && Objects.equals(source.get("html"), new_source.get("html"))) {
            return;
        }
        if (source == new_source)
            return;
        this.source = new_source;
        // Clears every derived value so the next build recomputes fonts, CSS and modes.
        spannableText = null;
        htmlContent = null;
        fontCss = null;
        fontsLoaded = false;
        htmlMode = false;
        linesMode = false;
        lineCount = -1;
        if (source == null) {
            return;
        }
        ArrayList lineTable = (ArrayList)this.source.get("lines");
        boolean withLineTable = (lineTable != null);
        // The first source and sources with a line table are parsed by an HtmlParseTask; other
        // sources are built and applied on the calling thread.
        if (emptySource || withLineTable) {
            new HtmlParseTask(this).execute(source);
        } else {
            ArrayList content = buildContent(source);
            spannableText = (SpannableStringBuilder)content.get(0);
            htmlContent = (String)content.get(1);
            applyTextContent();
        }
    }

    @Override
    public void setTransform(final Map new_data) {
        Map data = new_data;
        // In web mode the height grows by 2 in a copy, and the width is converted to double.
        if (usesWebMode()) {
            // Add 2 pixels to the height in web mode.
            Map<String, Object> tmp_dict = new HashMap<String, Object>(data);
            tmp_dict.put("width", ((Number) data.get("width")).doubleValue());
            tmp_dict.put("height", ((Number) data.get("height")).doubleValue() + 2);
            data = tmp_dict;
        }
        super.setTransform(data);
    }

    @Override
    public final RenderParams createOpacityTransform(Number new_value) {
        RenderParams frame = super.createOpacityTransform(new_value);
        // The opacity transform from the base class is returned disabled.
        frame.enabled = false;
        return frame;
    }

}

/*
 * Shows rich text either natively, as a parsed spannable in an AppCompatTextView, or as generated
 * HTML in a WebView, choosing between them from the source map. setSource stores a new source,
 * clears every cached result and either hands it to TextLoadTask or calls buildContent at once,
 * after which applyContent pushes the spanned text or HTML into whichever child view exists.
 * buildContent sets useWebView and hasLines, filling typefaces through loadFonts and @font-face
 * CSS through buildFontCss, both cached per source through fontsLoaded and cssStyle. updateText
 * and updateViews run TextViewTask kinds inline on the main thread and post them from other
 * threads. Heights follow layout passes through layoutListener and resizeView.
 */
package app.ui;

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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.animation.AnimatedProperty;
import com.dratazo.sdk.core.ui.manager.AndroidCompat;
import app.bindings.AppPaths;
import app.bindings.Logger2;
import app.files.LocalServer;
import app.tasks.TaskRunnable;
import render.Context2;
import text.LineSpan;
import app.notify.PscHelper;
import app.notify.TypefaceCache;

public final class RichTextView extends TransformLayout {
    /**
     * Created once in the constructor as kind 0 bound to this view; applyContent and
     * requestRelayout add it to the text view before asking for a layout, so it sees the next
     * pass.
     */
    public final DropDownLayoutListener layoutListener;

    public AppCompatTextView textView = null;
    public WebView webView = null;

    /**
     * The current source map; htmlContent and spannedText hold the two results of buildContent for
     * it, and setSource clears all three together.
     */
    public Map source = null;
    public String htmlContent = null;
    public SpannableStringBuilder spannedText = null;

    /**
     * Cache for buildFontCss; it is cleared in setSource so a new source rebuilds its font CSS.
     */
    public String cssStyle = null;
    public Boolean fontsLoaded = false;
    /**
     * Set by buildContent; besides choosing the child view, it makes onInterceptTouchEvent take
     * every touch.
     */
    public Boolean useWebView = false;
    public Boolean hasLines = false;

    /**
     * -1 means the text was not built from pre-split lines; the native line branch of buildContent
     * sets it to the number of lines.
     */
    public int lineCount = -1;

    // The text's height follows its lines (see DelayedTask kind 17, run after each layout of the
    // text view): whether it is one line, whether its height was adjusted, its last line count.
    public Boolean singleLine = Boolean.FALSE;
    public Boolean heightAdjusted = Boolean.FALSE;
    public int lastLineCount;

    /** Whether the view may still get taller: it is shorter than its parent. */
    public boolean canGrow() {
        // A parent that is not a View, or no parent at all, gives false.
        return getParent() instanceof View && getHeight() < ((View) getParent()).getHeight();
    }

    public void applyHeight(View view, int height, FrameLayout.LayoutParams params) {
        // Only the height is changed; setLayoutParams then requests a new layout of the view.
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Remembers the current line count and hides the text until it is measured again. */
    public void resetLayout() {
        // Needs textView to exist; the saved count lets the next layout be compared against it.
        lastLineCount = textView.getLineCount();
        textView.setVisibility(View.INVISIBLE);
    }

    /** Listens for the next layout of the text view and asks for it. */
    public void requestRelayout() {
        // The listener is added before the layout request, so the pass that the request triggers
        // is reported to it.
        textView.addOnLayoutChangeListener(layoutListener);
        textView.requestLayout();
    }

    public RichTextView(Context context) {
        super(context);

        // Kind 0 ties the listener to this view's text-height handling.
        this.layoutListener = new DropDownLayoutListener(this, 0);

        // The layout draws nothing of its own; only its children draw, so onDraw can be skipped.
        this.setWillNotDraw(true);
    }

    /**
     * Looks for justified alignment in the text flow.
     * With isAtLeastO set, justify matches are compared with paragraph starts.
     */
    public static Boolean hasJustify(String content, Boolean isAtLeastO) {
        // Without isAtLeastO, any justify attribute counts. With it, each paragraph start advances
        // the justify search once, and the method returns true at the first step whose search
        // fails right after one that succeeded. Matches are paired by count, not by position: two
        // paragraphs and one justify give true; two and two give false; no justify gives false.
        Pattern patt1 = Pattern.compile("=\"justify\"");
        Matcher justifyMatcher = patt1.matcher(content);

        if (isAtLeastO) {
            Pattern patt2 = Pattern.compile("<p");
            Matcher paragraphMatcher = patt2.matcher(content);
            boolean previousFound = false;

            while (paragraphMatcher.find()) {
                boolean found = justifyMatcher.find();
                if (previousFound && !found) {
                    return true;
                }
                previousFound = found;
            }

            return false;
        }

        return justifyMatcher.find();
    }

    /**
     * @return the line height shared by all spans, "120%" when none is set,
     * or null when the spans use different line heights
     */
    public static String extractLineHeight(String content) {

        // Closing tags such as "</span>" are skipped because the pattern needs at least one
        // character between "span" and ">". A span without lineHeight counts as "120%". For
        // example, two spans with "150%" give "150%", while one with "150%" and one without give
        // null.
        Pattern p = Pattern.compile("span([^>]+)>");
        Matcher matcher = p.matcher(content);

        String previousLineHeight = null;
        while (matcher.find()) {
            p = Pattern.compile("lineHeight=\"([^\"]+)\"");
            Matcher m = p.matcher(matcher.group(1));

            String lineHeight = "120%";
            if (m.find()) {
                lineHeight = m.group(1);
            }

            if (previousLineHeight != null && !lineHeight.equals(previousLineHeight)) {
                return null;
            }

            previousLineHeight = lineHeight;
        }

        if (previousLineHeight == null) {
            return "120%";
        }

        return previousLineHeight;
    }

    /**
     * Builds the content to display.
     *
     * @return the spanned text for the TextView and the HTML for the WebView, in that order
     */
    public final ArrayList buildContent(Map source) {
        // Needs a "constraint" map holding scaleX, scaleY and width; "lines" and "textflow" pick
        // the branch below.
        ArrayList result = new ArrayList();

        String html = (String) source.get("html");
        ArrayList lines = (ArrayList) source.get("lines");
        String textFlow = (String) source.get("textflow");
        Number scaleX = (Number) ((Map) source.get("constraint")).get("scaleX");
        Number scaleY = (Number) ((Map) source.get("constraint")).get("scaleY");
        Number width = (Number) ((Map) source.get("constraint")).get("width");

        this.hasLines = lines != null;
        // A data map with a "source" key always forces native text. Otherwise, by operator
        // precedence, the WebView is used when there are no lines and the spans disagree on line
        // height, or when hasJustify reports justification. That check uses the paragraph pairing
        // only in native mode on API 26 or later.
        this.useWebView = this.data != null && this.data.containsKey("source") ? false : !this.hasLines && extractLineHeight(textFlow) == null || RichTextView.hasJustify(textFlow, this.isNativeMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);

        if (this.hasLines) {
            if (!this.useWebView) {
                SpannableStringBuilder spannedText = null;

                // Typefaces are put into TypefaceCache before any markup is parsed.
                this.loadFonts(source);

                this.lineCount = lines.size();
                int index = 1;

                for (Object obj : lines) {
                    Map line = (Map) obj;
                    String content = (String) line.get("flatContent");
                    String lineTextAlign = (String) line.get("textAlign");
                    float height = Float.parseFloat((String) line.get("h"));
                    float lineScaleY = height;
                    int lineHeight = (int) Math.floor(lineScaleY);
                    // The height string is floored, then multiplied by scaleX and floored again:
                    // "h" of "18.7" with scaleX 0.5 gives 18, then 9.
                    int lineSpanHeight = (int) Math.floor(lineHeight * scaleX.floatValue());

                    LineSpan lineSpan = new LineSpan(lineSpanHeight);

                    AlignmentSpan.Standard alignSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
                    // Right maps to ALIGN_OPPOSITE and center to ALIGN_CENTER; justify lines lose
                    // the white-space attribute; any other value keeps ALIGN_NORMAL.
                    String w = "white-space=\"pre\"";
                    if (lineTextAlign != null) {
                        if (lineTextAlign.equalsIgnoreCase("right")) {
                            alignSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
                        } else if (lineTextAlign.equalsIgnoreCase("center")) {
                            alignSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                        } else if (lineTextAlign.equalsIgnoreCase("justify")) {
                            w = "";
                        }
                    }

                    // Every span gets the white-space attribute and the scale, formatted with
                    // Locale.ENGLISH so the decimal mark is a dot on every device: scaleX 0.5
                    // gives scale="0.500".
                    String correctedLineCSS = "<span " + w + " scale=\"" + String.format(Locale.ENGLISH, "%.3f", scaleX.floatValue()) + "\"";
                    String processed = content.replace("<span", correctedLineCSS);
                    SpannableStringBuilder builder = Context2.parse(processed);

                    // Every line but the last gets a separator, so the following spans cover the
                    // break and each line stays its own paragraph.
                    if (index != lines.size()) {
                        builder.append(System.getProperty("line.separator"));
                    }

                    builder.setSpan(lineSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(alignSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The first line's builder becomes the accumulator, and later lines are
                    // appended to it.
                    if (spannedText != null) {
                        spannedText.append(builder);
                    } else {
                        spannedText = builder;
                    }

                    ++index;
                }

                // In this branch the HTML is passed on unchanged.
                result.add(spannedText);
                result.add(html);

            } else {
                String htmlHack = "<div style=\" \">";
                // The percent signs are escaped before the format placeholders are inserted, so
                // only those placeholders are read by String.format. For scale 0.5, 0.5 and width
                // 300, this gives "scaleX(0.500000) scaleY(0.500000); width: 300; height: 100%;".
                htmlHack = htmlHack.replace("%", "%%");
                htmlHack = htmlHack.replaceFirst("<div style=\" ", "<div style=\" overflow: hidden; transform-origin: 0px 0px; transform: scaleX(%f) scaleY(%f); width: %d; height: 100%%; ");
                String enrichedHtml = String.format(Locale.ENGLISH, htmlHack, scaleX.doubleValue(), scaleY.doubleValue(), width.intValue());

                for (Object animObj : lines) {
                    Map line = (Map) animObj;

                    String content = (String) line.get("content");
                    String animTextalign = (String) line.get("textAlign");
                    String attr = (String) line.get("y");
                    // Each line is absolutely placed at its "y", rounded to the nearest pixel.
                    int y = Math.round(Float.parseFloat(attr));

                    if (animTextalign == null) {
                        animTextalign = "left";
                    }

                    String nowrap = "pre";
                    String justify = "";
                    // Justified lines stay on one line and are spread by text-align-last; all
                    // others keep their spacing with pre.
                    if (animTextalign.equalsIgnoreCase("justify")) {
                        nowrap = "nowrap";
                        justify = "text-align-last: justify;";
                    }

                    String div = "<div style=\"" +
                            "text-align: " + animTextalign + "; " + justify +
                            " display: block;" +
                            " white-space: " + nowrap + ";" +
                            " position: absolute;" +
                            " top: " + y + "px;" +
                            " width: " + width + "px;\">" +
                            content +
                            "</div>";
                    enrichedHtml += div;

                }

                // Closes the scaled wrapper div opened by the template.
                enrichedHtml += "</div>";
                String renderedHtml = "<html>"
                        + "<head><style type=\"text/css\">p { margin: 0px 0px 0px 0px; padding: 0; }</style>"
                        + Objects.toString(this.buildFontCss(source), "")
                        + "</head>"
                        + "<body style=\"margin: 0; pointer-events: none; overflow: hidden;\">"
                        + enrichedHtml
                        + "</body></html>";

                // The spanned slot is null here, and hasLines is cleared after the HTML is built.
                result.add(null);
                result.add(renderedHtml);
                this.hasLines = false;
            }

        } else {
            SpannableStringBuilder spannedText = null;

            if (!this.useWebView) {
                // This can still be null when native text was forced by the data's "source" key.
                String lineHeight = extractLineHeight(textFlow);

                this.loadFonts(source);

                String scaledSpannedText = textFlow.replace("<span", "<span scale=\"" + String.format(Locale.ENGLISH, "%.3f", scaleX.floatValue()) + "\"");
                // Empty spans get a non-breaking space so they take up room, and the next step
                // undoes this for spans that hold only a break: "><br/></span>" first becomes
                // "><br/>&nbsp;</span>" and is then restored.
                scaledSpannedText = scaledSpannedText.replace("></span>", ">&nbsp;</span>");
                scaledSpannedText = scaledSpannedText.replace("><br/>&nbsp;</span>", "><br/></span>");

                if (lineHeight != null) {
                    // The last character is taken to be "%". Percent lineHeight attributes are
                    // removed and each paragraph gets the ratio against the 120% base: "150%"
                    // gives about 125%, and "120%" gives 100%.
                    String perFormatted = lineHeight.substring(0, lineHeight.length() - 1);
                    float perInt = Float.parseFloat(perFormatted);
                    float ratio = perInt / 100f;
                    scaledSpannedText = scaledSpannedText.replaceAll("lineHeight=\"[0-9]+%\"", "");
                    scaledSpannedText = scaledSpannedText.replace("<p", "<p lineHeight=\"" + ((ratio / 1.2f) * 100) + "%\"");
                }

                spannedText = Context2.parse(scaledSpannedText);
            }

            String htmlHack = html;
            htmlHack = htmlHack.replace("%", "%%");
            // Only the first style attribute that opens with a space is given the transform; if
            // none matches, the extra format arguments are ignored.
            htmlHack = htmlHack.replaceFirst("<div style=\" ", "<div style=\" overflow: hidden; transform-origin: 0px 0px; transform: scaleX(%f) scaleY(%f); width: %d; height: 100%%; ");
            String enrichedHtml = String.format(Locale.ENGLISH, htmlHack, scaleX.doubleValue(), scaleY.doubleValue(), width.intValue());

            String renderedHtml = "<html>"
                    + "<head><style type=\"text/css\">p { margin: 0px 0px 0px 0px; padding: 0; }</style>"
                    + Objects.toString(this.buildFontCss(source), "")
                    + "</head>"
                    + "<body style=\"margin: 0; pointer-events: none; overflow: hidden;\">"
                    + enrichedHtml
                    + "</body></html>";

            // Wraps the content of the first div in an extra div
            renderedHtml = renderedHtml.replaceFirst("(<div[^>]+>)(.*)(<\\/div>)", "$1<div>$2</div>$3");

            result.add(spannedText);
            result.add(renderedHtml);
        }

        return result;
    }

    /**
     * Native mode: the data's mode is 1 and the source has no pre-split lines.
     */
    public final boolean isNativeMode() {
        // A source with pre-split lines is never native, whatever the mode.
        if (this.source != null && this.source.containsKey("lines")) {
            return false;
        }
        return this.data != null && (this.data.get("mode") instanceof Number) && ((Number) this.data.get("mode")).intValue() == 1;
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        // Each attach refreshes the text through TextViewTask kind 0.
        this.updateText();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // In WebView mode this view takes every touch, so the WebView never receives one.
        return this.useWebView;
    }

    @SuppressWarnings({"NullableProblems"})
    @Override
    public final AnimatedProperty animateOpacity(Number value) {
        AnimatedProperty animation = super.animateOpacity(value);
        animation.running = false;
        return animation;
    }

    @Override
    public final AnimatedProperty animateScale(Map dict) {
        // A copy is made, so the caller's map is not changed; a view with no size yet keeps the
        // given width and height.
        if (this.getCurrentWidth() + this.getCurrentHeight() != 0) {
            dict = new HashMap(dict);

            //noinspection unchecked
            dict.put("width", this.getCurrentWidth());
            //noinspection unchecked
            dict.put("height", this.getCurrentHeight());
        }

        if (this.isNativeMode()) {
            return this.buildClipRectAnimation(dict);
        }

        return super.animateScale(dict);
    }

    @Override
    public final void drawShadows(Canvas canvas) {
        // Nothing is drawn on the canvas; only the first shadow is applied, as a text shadow
        // layer.
        int width = this.getCurrentWidth() + this.shadowBounds.width();
        int height = this.getCurrentHeight() + this.shadowBounds.height();
        if (width == 0 || height == 0) {
            return;
        }

        if (this.shadows.size() > 0) {
            Map shadow = (Map) this.shadows.get(0);

            float x = ((Number) shadow.get("x")).floatValue();
            float y = ((Number) shadow.get("y")).floatValue();
            float blur = ((Number) shadow.get("blur")).floatValue();

            // setShadowLayer removes the shadow when the radius is 0, so a hard shadow gets a tiny
            // radius instead.
            if (blur == 0) {
                blur = 0.01f;
            }

            if (this.textView != null) {
                this.textView.setShadowLayer(blur, x, y, BaseMapView.shadowColor(shadow, true));
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // With user interaction off, neither this view nor its children get the event.
        if (!getUserInteraction()) {
            return false;
        }

        return super.dispatchTouchEvent(motionEvent);
    }

    @JavascriptInterface
    public void receivedFromJavascript(int amount) {
        this.post(new TaskRunnable(amount, 3, this));
    }

    public final void updateText() {
        // On the main thread the task runs inline, so its effects are visible right away; from any
        // other thread it is queued with post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TextViewTask task = new TextViewTask(this, 0);
            task.run();
        } else {
            TextViewTask task = new TextViewTask(this, 0);
            this.post(task);
        }
    }

    @Override
    public void setTransform(Map dict) {
        if (this.isNativeMode()) {
            // A copy with double values; native mode adds 2 to the height, so 40 becomes 42.0.
            // Both keys must hold Numbers.
            HashMap transform = new HashMap(dict);

            transform.put("width", ((Number) dict.get("width")).doubleValue());
            transform.put("height", ((Number) dict.get("height")).doubleValue() + 2);
            dict = transform;
        }

        super.setTransform(dict);
    }

    public final void updateViews() {
        // Kind 1 refreshes the WebView and kind 2 the text view; both run when both views exist.
        if (this.webView != null) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                TextViewTask task = new TextViewTask(this, 1);
                task.run();
            } else {
                TextViewTask task = new TextViewTask(this, 1);
                this.post(task);
            }
        }

        if (this.textView != null) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                TextViewTask task = new TextViewTask(this, 2);
                task.run();
            } else {
                TextViewTask task = new TextViewTask(this, 2);
                this.post(task);
            }
        }
    }

    @Override
    public final void onInvalidate() {
        super.onInvalidate();

        this.updateViews();
    }

    public final String buildFontCss(Map source) {
        // A null result, when there are no fonts, is not cached, so the next call checks again;
        // callers turn null into an empty string.
        if (this.cssStyle != null) {
            return this.cssStyle;
        }

        File dir = this.getContext().getApplicationContext().getFilesDir();
        String filesPath = dir.getAbsolutePath();

        ArrayList fonts = (ArrayList) source.get("fonts");
        if (fonts == null) {
            return null;
        }

        String css = "<style type=\"text/css\">";

        for (Object obj : fonts) {
            Map font = (Map) obj;
            String _id = (String) font.get("_id");
            ArrayList fonts2 = (ArrayList) font.get("fonts");

            for (Object obj2 : fonts2) {
                Map font2 = (Map) obj2;

                String filePath = AppPaths.getBasePath() + "/fonts/" + _id + "/" + font2.get("filename");
                // Font URLs point at the local server, the same origin applyContent uses as the
                // page's base URL.
                String fullFilePath = "http://localhost:" + LocalServer.servPort + "/" + PscHelper.getCachedFilePath(filePath);

                String format = "@font-face { font-family: '%s'; font-style: %s; font-weight: %s; src: url('%s') format('truetype'); }";

                // One @font-face rule for each file of each font family, formatted with
                // Locale.ENGLISH.
                css += String.format(Locale.ENGLISH, format, font2.get("fullName"), font2.get("style"), font2.get("weight"), fullFilePath);
            }
        }
        css += "</style>";

        this.cssStyle = css;

        return this.cssStyle;
    }

    public void setSource(Map source) {
        Boolean isNullBefore = this.source == null;
        // Only the "html" values are compared, so a new map with the same html is ignored even
        // when its other keys differ.
        Boolean isSame = this.source != null && source != null && Objects.equals(this.source.get("html"), source.get("html"));

        if (isSame || this.source == source) {
            return;
        }

        // Clearing the caches makes buildFontCss and loadFonts run again for the new source. A
        // null source clears everything but leaves the child views showing their old content.
        this.source = source;
        this.spannedText = null;
        this.htmlContent = null;
        this.cssStyle = null;
        this.fontsLoaded = false;
        this.useWebView = false;
        this.hasLines = false;

        this.lineCount = -1;

        if (source != null) {
            ArrayList orgLines = (ArrayList) source.get("lines");

            // The first source, and any source with pre-split lines, go through TextLoadTask;
            // later sources without lines are built and applied right away.
            if (isNullBefore || orgLines != null) {
                new TextLoadTask(this).execute(this.source);
            } else {
                ArrayList content = this.buildContent(this.source);

                this.spannedText = (SpannableStringBuilder) content.get(0);
                this.htmlContent = (String) content.get(1);

                this.applyContent();
            }
        }
    }

    public final void applyContent() {
        if (this.useWebView && this.htmlContent != null) {
            if (this.webView != null) {
                // Only native mode installs ScrollHeightClient; the local-server base URL lets
                // relative and font URLs resolve.
                if (this.isNativeMode()) {
                    this.webView.setWebViewClient(new ScrollHeightClient());
                }

                this.webView.loadDataWithBaseURL("http://localhost:" + LocalServer.servPort + "/", this.htmlContent, "text/html", "UTF-8", null);
            }

        } else if (!this.useWebView && this.spannedText != null) {
            if (this.textView != null) {
                // The listener is registered before setText and requestLayout, so the layout they
                // cause is reported.
                this.textView.addOnLayoutChangeListener(this.layoutListener);

                this.textView.setText(this.spannedText);
                this.textView.requestLayout();

                String textflow = (String) this.source.get("textflow");
                // Justification is enabled only on API 26 or later, in native mode, when the text
                // flow has any justify attribute.
                if (this.isNativeMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && RichTextView.hasJustify(textflow, false)) {
                    AndroidCompat.enableJustification(this.textView);
                }
            }
        }
    }

    public final void loadFonts(Map source) {
        // Runs once per source; setSource clears the flag. The flag is set even when there are no
        // fonts.
        if (this.fontsLoaded) {
            return;
        }
        ArrayList fonts = (ArrayList) source.get("fonts");
        if (fonts != null) {
            for (Object obj : fonts) {
                Map font = (Map) obj;
                String _id = (String) font.get("_id");
                ArrayList fonts2 = (ArrayList) font.get("fonts");

                for (Object obj2 : fonts2) {
                    Map font2 = (Map) obj2;

                    String cachedName = (String) font2.get("fullName");
                    HashMap typefaces = TypefaceCache.typefaces;
                    // TypefaceCache.typefaces is shared by full name, so a face loaded for one
                    // view is reused by the others.
                    Typeface tf = typefaces.containsKey(cachedName) ? (Typeface) typefaces.get(cachedName) : null;
                    if (tf == null) {
                        // Not found in cache, must load it
                        String fontFullName = (String) font2.get("fullName");
                        if (!typefaces.containsKey(fontFullName)) {

                            String fontFileName = (String) font2.get("filename");
                            String filePath = AppPaths.getBasePath() + "/fonts/" + _id + "/" + fontFileName;

                            File fontFile = PscHelper.getAssetFile(filePath);

                            // A file that is missing or fails to load stays out of the cache, and
                            // the other fonts still load.
                            try {
                                if (fontFile != null) {
                                    Typeface ttf = Typeface.createFromFile(fontFile);
                                    typefaces.put(fontFullName, ttf);
                                }
                            } catch (Exception ex) {
                                Logger2.getInstance();
                            }
                        }
                    }
                }
            }
        }

        this.fontsLoaded = true;
    }

    public final boolean resizeView(View view, int textRenderedHeight, FrameLayout.LayoutParams layoutParams) {
        boolean isResized = false;

        // Only a nonzero rendered height with existing params that differ triggers a resize.
        // Shadow bounds are added to both sides: rendered 50 with a shadow height of 8 gives 58.
        // Returns whether the params were changed.
        if (textRenderedHeight != 0 && layoutParams != null && layoutParams.height != textRenderedHeight) {
            layoutParams.width = this.getCurrentWidth() + shadowBounds.width();
            layoutParams.height = textRenderedHeight + shadowBounds.height();
            view.setLayoutParams(layoutParams);
            isResized = true;
        }

        return isResized;
    }
}

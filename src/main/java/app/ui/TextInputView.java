/*
 * Form input view that shows a native EditText in place of web content and talks to script through
 * its manager. startCamera reads props from the data map and builds the field, and stopCamera
 * removes it. setProperties pushes new content, and postToWeb takes the validate, setText,
 * clearText and focusText commands. Validation runs the kept kind 1 TextInputTask, directly or
 * through the debouncer, and sends the getValidationState result as an onValidated marker event.
 * value keeps the last text set from script.
 */
package app.ui;

import android.content.Context;
import android.os.Looper;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import app.animation.AnimatedProperty;
import app.notify.Debouncer;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

public final class TextInputView extends ScriptWebView {

    /**
     * Null unless props had debounce set to true when the field was built.
     */
    public Debouncer debouncer;
    public EditText inputView;
    /**
     * The first element of the buildScriptArgs result; it is replaced on every setProperties call.
     */
    public Map props;
    public String value;
    public boolean validated;

    public TextInputTask validationTask;

    @Override
    final public void startCamera() {
        // validationTask is created before the field, so postToWeb can use it any time after
        // start.
        this.validationTask = new TextInputTask(this, 1);
        final ArrayList properties = buildScriptArgs(this.data);
        this.props = (Map) properties.get(0);
        final ArrayList extras = (ArrayList) properties.get(1);
        final ArrayList extrasCopy = (ArrayList) properties.get(1);
        final TextInputTask task = new TextInputTask(this, 0);
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            this.post(task);
        }
    }

    @Override
    final public void stopCamera() {
        final TextInputTask task = new TextInputTask(this, 2);
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            this.post(task);
        }
    }

    /**
     * Prefers the live EditText text. Without a field, it falls back to value, which may be null.
     */
    public String getInputValue() {
        final EditText inputView = this.inputView;
        if (inputView != null) {
            return inputView.getText().toString();
        }
        return this.value;
    }

    /**
     * Builds isEmpty, validated and isValid, where isValid follows the props type. A number field
     * accepts "1e3" and "-2.5" but not "" or "abc". A time field accepts "9:05" and "23:59" but
     * not "24:00". Any other or missing type only needs non-empty text.
     */
    public HashMap<String, Object> getValidationState() {
        final String rawInputValue = this.getInputValue();
        final String valInputValue = rawInputValue != null ? rawInputValue : "";
        final HashMap<String, Object> context = new HashMap<>();
        // valInputValue is never null here. Before any EditText or setText, value is null and
        // is treated as empty.
        context.put("isEmpty", valInputValue.isEmpty());
        context.put("validated", this.validated);
        if (this.props != null) {
            final String type = (String) this.props.get("type");
            if (type != null) {
                switch (type) {
                case "email":
                    context.put(
                        "isValid", Patterns.EMAIL_ADDRESS.matcher(valInputValue).matches()
                    );
                    break;
                case "url":
                    context.put(
                        "isValid", Patterns.WEB_URL.matcher(valInputValue).matches()
                    );
                    break;
                case "tel":
                    context.put(
                        "isValid", Patterns.PHONE.matcher(valInputValue).matches()
                    );
                    break;
                case "number": {
                    boolean isValid = false;
                    if (!valInputValue.isEmpty()) {
                        try {
                            Double.parseDouble(valInputValue);
                            isValid = true;
                        } catch (final NumberFormatException e) {}
                    }
                    context.put("isValid", isValid);
                    break;
                }
                case "date": {
                    boolean isValid = false;
                    try {
                        // Uses the default locale's short date format, matching the hint built for
                        // date fields. Text it cannot parse, including empty text, leaves isValid
                        // false.
                        DateFormat.getDateInstance(
                            DateFormat.SHORT, Locale.getDefault()
                        ).parse(valInputValue);
                        isValid = true;
                    } catch (final ParseException e) {}
                    context.put("isValid", isValid);
                    break;
                }
                case "time":
                    context.put(
                        "isValid", Pattern.matches("^([01]?[0-9]|2[0-3]):[0-5][0-9]$", valInputValue)
                    );
                    break;
                default:
                    context.put("isValid", !valInputValue.isEmpty());
                }
            } else {
                context.put("isValid", !valInputValue.isEmpty());
            }
        } else {
            context.put("isValid", !valInputValue.isEmpty());
        }
        return context;
    }

    @Override
    final public AnimatedProperty animateOpacity(final Number opacity) {
        // Fading to fully transparent hides the keyboard whether or not the field has focus.
        if (opacity.doubleValue() == 0.0) {
            this.hideKeyboard(false);
        }
        return super.animateOpacity(opacity);
    }

    /**
     * Does nothing, so no page is ever loaded into this view.
     */
    @Override
    final public void loadPage(final String htmlUrl, final Boolean needsRemoteWebViewDownload) {
    }

    @Override
    final public void postToWeb(final Object body, final String type) {
        // validationTask is set when the field is built (startCamera).
        final TextInputTask task = this.validationTask;
        // With a debouncer, repeated validate requests go through schedule. The keyboard is then
        // hidden only if the field holds focus.
        if (type.equals("validate")) {
            if (this.debouncer != null) {
                this.debouncer.schedule(task);
            } else {
                task.run();
            }
            this.hideKeyboard(true);
        } else if (type.equals("setText")) {
            final String text;
            // The payload must be a list whose first element is a map: an empty list throws, and a
            // first element that is not a map is ignored. Strings are used as they are, numbers go
            // through String.valueOf, other values go through toString, and null becomes "".
            if (body instanceof ArrayList) {
                final ArrayList list = (ArrayList) body;
                final Object obj = list.get(0);
                if (obj instanceof Map) {
                    final Map entry = (Map) obj;
                    final Object textVal = entry.get("text");
                    if (textVal instanceof String) {
                        text = (String) textVal;
                    } else if (textVal instanceof Number) {
                        text = String.valueOf(textVal);
                    } else {
                        String str;
                        if (textVal != null) {
                            try {
                                str = textVal.toString();
                            } catch (final Exception e) {
                                str = "";
                            }
                        } else {
                            str = "";
                        }
                        text = str;
                    }
                    // value is stored even when no EditText exists, so a field built later starts
                    // with this text.
                    this.value = text;
                    this.setInputText(text);
                }
            }
        } else if (type.equals("clearText")) {
            final EditText inputView = this.inputView;
            if (inputView != null) {
                inputView.getText().clear();
            }
        } else if (type.equals("focusText")) {
            final EditText inputView = (EditText) this.inputView;
            if (inputView != null) {
                inputView.requestFocus();
            }
        }
    }

    /**
     * withFocus false hides the keyboard in any case; true hides it only when the field is
     * focused. Focus is cleared first, and a null argument throws when unboxed.
     */
    public final void hideKeyboard(final Boolean withFocus) {
        if (this.inputView != null) {
            if (withFocus == false || this.inputView.hasFocus()) {
                if (this.inputView.hasFocus()) {
                    this.inputView.clearFocus();
                }
                InputMethodManager imm = (InputMethodManager) PscHelper.getCurrentActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public final void triggerEvent(final String eventName, final HashMap context) {
        // Only the first marker whose id equals eventName is triggered, with its key and the
        // context as JSON. No match sends nothing.
        for (final String k : (Set<String>) this.markers.keySet()) {
            if (eventName.equals(((Map) this.markers.get(k)).get("id"))) {
                final StringBuilder builder = new StringBuilder("window.core.triggerEvent('");
                android.support.v4.media.session.a_2.z(builder, this.proxyId, "', 'MARKER', ['", k, "', ");
                final String script = builder.append(JsonUtils.toJson(context, null)).append("])").toString();
                ((PSCV8Manager) this.manager).executeScript(script, null);
                break;
            }
        }
    }

    /**
     * Returns true only when a field exists and its text differs, with null counting as "". The
     * cursor moves to the end of the new text. Example: a field showing "ab" given "ab" returns
     * false, and an empty field given null also returns false.
     */
    public final boolean setInputText(final String text) {
        final String activeInputValue = this.getInputValue();
        final String nextText = text != null ? text : "";
        if (this.inputView != null && (activeInputValue == null ||
                !activeInputValue.equals(nextText))) {
            this.inputView.setText(nextText);
            this.inputView.setSelection(nextText.length());
            return true;
        }
        return false;
    }

    @Override
    final public void onStop() {
        this.hideKeyboard(true);
        super.onStop();
    }

    @Override
    public void setOpacity(final Number opacity) {
        // Same rule as animateOpacity: zero opacity hides the keyboard regardless of focus.
        if (opacity.doubleValue() == 0.0) {
            this.hideKeyboard(false);
        }
        super.setOpacity(opacity);
    }

    @Override
    final public void setProperties(final Map newProperties, final Map animatedProperties) {
        final ArrayList properties = buildScriptArgs(newProperties);
        this.props = (Map) properties.get(0);
        final ArrayList extras = (ArrayList) properties.get(1);
        final ArrayList extrasCopy = (ArrayList) properties.get(1);
        final Object valContent = this.props.get("content");
        if (this.inputView != null) {
            boolean hasUpdate = false;
            if (valContent instanceof String) {
                hasUpdate = this.setInputText((String) valContent);
            } else if (valContent instanceof Number) {
                final Number num = (Number) valContent;
                // NaN fails the self-equality test and becomes 0, so NaN shows "0", while 2.5
                // shows "2.5".
                final Number nanVal = num.doubleValue() != num.doubleValue() ? 0 : num;
                hasUpdate = this.setInputText(nanVal.toString());
            }
            // Validation is scheduled only when the text changed, the update carries fromRefresh
            // and debounce is true.
            if (hasUpdate && animatedProperties != null && animatedProperties.containsKey("fromRefresh")) {
                if (Boolean.TRUE.equals(this.props.get("debounce"))) {
                    this.debouncer.schedule(this.validationTask);
                }
            }
        }
    }

    public TextInputView(final Context context) {
        super(context);
    }
}

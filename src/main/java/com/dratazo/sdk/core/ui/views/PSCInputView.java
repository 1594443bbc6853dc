/*
 * Wraps an EditText in an override-HTML view, keeping its text in step with override data and
 * events and reporting whether the text is valid for its declared type. Events from the script
 * side set, clear or focus the text, or run the validation task, possibly through the debouncer.
 * getValidationState reads the current value, falling back to lastText when no field exists, and
 * checks it against the override "type". The keyboard is hidden on validation, on detach and when
 * opacity drops to 0.
 */
package com.dratazo.sdk.core.ui.views;

import viewtasks.InputViewTask;

import android.content.Context;
import android.os.Looper;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import utils.ActivityProvider;
import app.notify.Debouncer;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import animation.RenderParams;

public class PSCInputView extends PSCOverrideHtmlBehavior {

    public EditText inputField;

    public Debouncer debouncer;
    public String lastText;
    public boolean isValidated;
    public InputViewTask validateRunnable;

    public PSCInputView(Context context) {
        super(context);
    }

    @Override
    public final void sendOrQueueEvent(Object eventData, String name) {
        // Validation goes through the debouncer when one exists, otherwise it runs at once, and
        // the keyboard is then hidden only if the field has focus.
        if (name.equals("validate")) {
            if (this.debouncer != null) {
                this.debouncer.debounce(this.validateRunnable);
            } else {
                this.validateRunnable.run();
            }

            this.hideKeyboard(true);
            return;
        }

        if (name.equals("setText") && eventData instanceof ArrayList) {
            // Only the first list element is read, and it must be a map with a "text" entry; the
            // text is also kept in lastText so it survives while no field exists.
            Object objParams = ((ArrayList) eventData).get(0);

            if (objParams instanceof Map) {
                Map params = (Map) objParams;
                this.lastText = (String) params.get("text");
                this.setInputText(this.lastText);
                return;
            }
        }

        if (name.equals("clearText") && this.inputField != null) {
            this.inputField.getText().clear();
            return;
        }

        if (name.equals("focusText") && this.inputField != null) {
            this.inputField.requestFocus();
            return;
        }
    }

    public HashMap<String, Object> getValidationState() {
        // A null value counts as empty text, so every type check below sees a non-null string.
        String text = this.getInputValue() == null ? "" : this.getInputValue();
        HashMap<String, Object> validations = new HashMap<>();

        // isEmpty and validated are always reported. With no override data, or an override
        // without a "type", isValid means non-empty.
        validations.put("isEmpty", text.isEmpty());
        validations.put("validated", this.isValidated);

        if (this.overrideData == null) {
            validations.put("isValid", !text.isEmpty());
        } else {
            String type = (String) this.overrideData.get("type");
            if (type != null) {
                switch (type) {
                    case "number":
                        boolean validNumber = false;
                        if (!text.isEmpty()) {
                            try {
                                // Any text Double.parseDouble accepts counts, for example "1e3";
                                // empty text is invalid without parsing.
                                Double.parseDouble(text);
                                validNumber = true;
                            } catch (NumberFormatException e) {
                                validNumber = false;
                            }
                        }

                        validations.put("isValid", validNumber);
                        break;
                    case "date":
                        boolean validDate = false;
                        try {
                            // Uses the device locale's short date style, so the accepted format
                            // depends on the device; empty text fails to parse and is invalid.
                            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                            df.parse(text);
                            validDate = true;
                        } catch (ParseException ex) {
                            validDate = false;
                        }
                        validations.put("isValid", validDate);
                        break;
                    case "time":
                        // 24-hour time with an optional leading zero, for example "9:05" and
                        // "23:59" pass while "24:00" fails.
                        validations.put("isValid", text.matches("^([01]?[0-9]|2[0-3]):[0-5][0-9]$"));
                        break;
                    case "email":
                        validations.put("isValid", Patterns.EMAIL_ADDRESS.matcher(text).matches());
                        break;
                    case "tel":
                        validations.put("isValid", Patterns.PHONE.matcher(text).matches());
                        break;
                    case "url":
                        validations.put("isValid", Patterns.WEB_URL.matcher(text).matches());
                        break;
                    default:
                        validations.put("isValid", !text.isEmpty());
                        break;
                }
            } else {
                validations.put("isValid", !text.isEmpty());
            }
        }

        return validations;
    }

    @Override
    public final void setData(Map data, Map eventParams) {
        super.setData(data, eventParams);

        Object content = this.overrideData.get("content");

        Boolean needValidation = false;

        if (this.inputField != null) {
            if (content instanceof String) {
                // needValidation is true only when the field exists and the text actually changed.
                needValidation = this.setInputText((String) content);
            } else if (content instanceof Number) {
                Number number = (Number) content;

                // Not a number = 0
                if (number.doubleValue() != number.doubleValue()) {
                    number = 0;
                }

                needValidation = this.setInputText(number.toString());
            }
        }

        // Debounced validation runs only when the text really changed during a refresh and
        // debounce is on. A missing "debounce" entry counts as off.
        if (needValidation && eventParams != null && eventParams.containsKey("fromRefresh") && Boolean.TRUE.equals(this.overrideData.get("debounce"))) {
            this.debouncer.debounce(this.validateRunnable);
        }
    }

    @Override
    public final void reloadWebView() {

        Runnable runnable = new InputViewTask(this, 2);

        // Runs at once on the main thread, otherwise posts to this view's message queue.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            this.post(runnable);
        }

    }

    @Override
    public final void refreshOnMainThread() {

        super.refreshOnMainThread();

        Runnable runnable = new InputViewTask(this, 0);

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            this.post(runnable);
        }

    }

    public final void hideKeyboard(Boolean shouldHasFocus) {
        // With shouldHasFocus true the keyboard is hidden only if the field has focus; with false
        // it is hidden whenever the field exists.
        if (this.inputField != null && (!shouldHasFocus || this.inputField.hasFocus())) {
            if (this.inputField.hasFocus()) {
                this.inputField.clearFocus();
            }

            InputMethodManager manager = (InputMethodManager) ActivityProvider.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(this.inputField.getWindowToken(), 0x00000002);
        }
    }

    public String getInputValue() {
        if (this.inputField != null) {
            return this.inputField.getText().toString();
        }

        // Without a field, the last text from a setText event is reported, which may be null.
        return this.lastText;
    }

    public final boolean setInputText(String text) {

        String currentText = this.getInputValue();

        if (this.inputField != null && (currentText == null || !currentText.equals(text))) {
            this.inputField.setText(text);
            // Puts the caret at the end of the new text.
            this.inputField.setSelection(text.length());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setOpacity(Number opacity) {

        // Becoming fully transparent hides the keyboard, whether or not the field has focus.
        if (opacity.doubleValue() == 0) {
            this.hideKeyboard(false);
        }

        super.setOpacity(opacity);
    }

    @Override
    public final RenderParams createOpacityTransform(Number opacity) {

        if (opacity.doubleValue() == 0) {
            this.hideKeyboard(false);
        }

        return super.createOpacityTransform(opacity);
    }

    @Override
    public final void detachUpdates() {

        this.hideKeyboard(true);

        super.detachUpdates();
    }
}

/*
 * Runnable that does work for a TextInputView, chosen by kind. Kind 0 builds the native EditText
 * from the owner's props. Kind 1 marks the field validated and reports the result to markers and
 * to script. Any other kind detaches the EditText and drops it. TextInputView runs or posts kind 0
 * on start and kind 2 on stop, and keeps a kind 1 instance for validation.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import listener.ClickListener;
import app.notify.Debouncer;
import app.menu.MenuClickListener;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

public final class TextInputTask implements Runnable {

    public final int kind;
    public final TextInputView owner;

    public TextInputTask(final TextInputView owner, final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0:
            // A repeated start leaves an existing field untouched.
            if (owner.inputView == null) {
                final String valHint = (String) owner.props.get("placeholder");
                final Context context = owner.getContext();
                owner.inputView = new EditText(context);
                owner.inputView.setInputType(InputType.TYPE_CLASS_TEXT);
                owner.inputView.setHint(valHint);
                // props must hold textSize, and the value is halved, so 32 becomes a text size of
                // 16. A missing entry throws.
                owner.inputView.setTextSize(((Number) owner.props.get("textSize")).floatValue() / 2.0F);
                final String textAlign = (String) owner.props.get("textAlign");
                final String type = (String) owner.props.get("type");
                // Gravity example: textAlign "center" with type "textarea" gives CENTER_HORIZONTAL
                // | TOP. No textAlign with any other type gives START | CENTER_VERTICAL.
                int aux = Gravity.CENTER_VERTICAL;
                if (type != null && type.equals("textarea")) {
                    aux = Gravity.TOP;
                }
                int gravity = 0;
                if (textAlign != null) {
                    if (textAlign.equals("right")) {
                        gravity = Gravity.END | aux;
                    } else if (textAlign.equals("center")) {
                        gravity = Gravity.CENTER_HORIZONTAL | aux;
                    } else {
                        gravity = Gravity.START | aux;
                    }
                } else {
                    gravity = Gravity.START | aux;
                }
                owner.inputView.setGravity(gravity);
                // An unknown color string makes Color.parseColor throw IllegalArgumentException.
                owner.inputView.setTextColor(Color.parseColor((String) owner.props.get("textColor")));
                final String typeValue = (String) owner.props.get("type");
                // Each case replaces the plain text input type set earlier. Textarea keeps that
                // type and only lifts the single-line limit, and unknown types keep plain text.
                if (typeValue != null) {
                    switch (typeValue) {
                    case "search":
                        owner.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
                        break;
                    case "email":
                        owner.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        break;
                    case "url":
                        owner.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                        break;
                    case "tel":
                        owner.inputView.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case "number":
                        owner.inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case "textarea":
                        owner.inputView.setSingleLine(false);
                        break;
                    case "password":
                        owner.inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        break;
                    case "date": {
                        final DateFormat friendlyFormat = DateFormat.getDateInstance(
                                DateFormat.SHORT, Locale.getDefault());
                        // An empty or missing placeholder is replaced by today's date in the
                        // locale's short format, which is the same format validation parses.
                        if (valHint == null || valHint.isEmpty()) {
                            final String str = friendlyFormat.format(new Date());
                            owner.inputView.setHint(str);
                        }
                        // The field takes no focus, so taps reach the click listener instead of
                        // starting keyboard text entry.
                        owner.inputView.setFocusable(false);
                        owner.inputView.setOnClickListener(new MenuClickListener(this, friendlyFormat, 1));
                        break;
                    }
                    case "time":
                        if (valHint == null || valHint.isEmpty()) {
                            owner.inputView.setHint("00:00");
                        }
                        owner.inputView.setFocusable(false);
                        owner.inputView.setOnClickListener(new ClickListener(this, 6));
                        break;
                    default:
                        break;
                    }
                }
                // The border is a 1-pixel black stroked rectangle, with 2 pixels of padding on the
                // left and right.
                final RectShape mRect = new RectShape();
                final ShapeDrawable shapeDrawable = new ShapeDrawable(mRect);
                shapeDrawable.getPaint().setColor(Color.BLACK);
                shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
                shapeDrawable.getPaint().setStrokeWidth(1);
                owner.inputView.setPadding(2, 0, 2, 0);
                owner.inputView.setBackground(shapeDrawable);
                owner.inputView.setText(owner.value);
                // -1 is MATCH_PARENT in both directions, so the field fills the owner.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layoutParams.gravity = Gravity.CENTER;
                owner.addView(owner.inputView, layoutParams);
                // A missing "debounce" entry counts as off.
                final boolean debounce = Boolean.TRUE.equals(owner.props.get("debounce"));
                if (debounce) {
                    final Number debounceTimeVal = (Number) owner.props.get("debounceTime");
                    // Without debounceTime the delay is 200; a value of 350 gives 350L.
                    final long debounceTime = (debounceTimeVal == null ? Integer.valueOf(200) : debounceTimeVal).longValue();
                    final Debouncer debouncer = new Debouncer();
                    debouncer.handler = new Handler();
                    debouncer.lastScheduledAt = -1L;
                    debouncer.lastRunAt = -1L;
                    debouncer.delay = debounceTime;
                    // The debouncer exists only when debounce is true. postToWeb then schedules
                    // validation through it instead of running it at once.
                    owner.debouncer = debouncer;
                }
                // The listeners are attached after the setText above, so placing the initial value
                // does not reach the text change listener.
                owner.inputView.setOnFocusChangeListener(new FocusListener(this, 0));
                owner.inputView.addTextChangedListener(new TextChangeListener(this, 0));
            }
            break;
        case 1: {
            // validated is set first so that getValidationState reports it as true in the event
            // payload.
            owner.validated = true;
            final HashMap<String, Object> context2 = new HashMap<String, Object>();
            context2.put("inputValue", owner.value);
            context2.put("validation", owner.getValidationState());
            // The onValidated marker event goes out before script is told to notify its units.
            owner.triggerEvent("onValidated", context2);
            final String script = android.support.v4.media.session.a_2.y(
                    new StringBuilder("window.core.triggerFunction('"), owner.proxyId, "', 'notifyUnits')");
            ((PSCV8Manager) owner.manager).executeScript(script, null);
            break;
        }
        default: {
            // Clearing the field lets a later kind 0 run build a fresh one.
            if (owner.inputView != null) {
                owner.inputView.setOnFocusChangeListener(null);
                owner.inputView.setOnClickListener(null);
                owner.removeView(owner.inputView);
                owner.inputView = null;
            }
            break;
        }
        }
    }
}

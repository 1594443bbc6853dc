/*
 * Shows one of two kinds of feedback on an activity, chosen by a kind code and driven by an int
 * code given at construction. Kind 0 turns a billing response code into a readable text and shows
 * it in a long toast. Any other kind looks up the activity's overflow button through ViewUtils and
 * applies the code to it as a colour filter.
 */
package app.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import views.ViewUtils;

public final class FeedbackRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    /**
     * For kind 0, the billing response code; for any other kind, the colour passed to
     * setColorFilter.
     */
    public final int code;

    public FeedbackRunnable(final Activity activity, final int code, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Billing response code to a readable message.
                String message;
                // For example, code 7 shows "Failure to purchase since item is already owned".
                // Code 0 still shows a toast reading "Success", and any value outside -3 to 8
                // shows "Unknown error code".
                switch (this.code) {
                    case -3:
                        message = "The request has reached the maximum timeout before Google Play responds";
                        break;
                    case -2:
                        message = "Requested feature is not supported by Play Store on the current device";
                        break;
                    case -1:
                        message = "Play Store service is not connected now - potentially transient state";
                        break;
                    case 0:
                        message = "Success";
                        break;
                    case 1:
                        message = "User pressed back or canceled a dialog";
                        break;
                    case 2:
                        message = "Network connection is down";
                        break;
                    case 3:
                        message = "Billing API version is not supported for the type requested";
                        break;
                    case 4:
                        message = "Requested product is not available for purchase";
                        break;
                    case 5:
                        message = "Invalid arguments provided to the API";
                        break;
                    case 6:
                        message = "Fatal error during the API action";
                        break;
                    case 7:
                        message = "Failure to purchase since item is already owned";
                        break;
                    case 8:
                        message = "Failure to consume since item is not owned";
                        break;
                    default:
                        message = "Unknown error code";
                        break;
                }
                Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
                return;
            }
            // Any kind other than 0 lands here.
            default: {
                ViewGroup[] groups = new ViewGroup[0];
                final ImageView view = ViewUtils.findOverflowButton(activity, groups);
                // When no overflow button is found, nothing is changed.
                if (view != null) {
                    // ImageView.setColorFilter(int) tints the drawable with that colour in
                    // SRC_ATOP mode.
                    view.setColorFilter(this.code);
                }
                return;
            }
        }
    }
}

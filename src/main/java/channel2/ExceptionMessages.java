/*
 * Turns a PSCException into a user-facing message string taken from the app's resources. Each
 * listed exception type maps to its own error string. Unlisted types map to the no-connection
 * string when the wrapped cause is an UnknownHostException. When no string was picked, the wrapped
 * cause's own message is used, and failing that the generic unknown-error string, which is also
 * the result for a null exception.
 */
package channel2;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;

import java.net.UnknownHostException;

public abstract class ExceptionMessages {

    public static String getErrorMessage(PSCException exception) {
        String message = null;
        if (exception != null) {
            // Each listed case sets the message and breaks, so the cause-based fallback below is
            // skipped.
            switch (exception.getType()) {
                case NoFolders:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_no_folders);
                    break;
                case NotAllowed:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_not_allowed);
                    break;
                case NoInternetConnection:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_no_connection);
                    break;
                case NoLoggedUser:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_no_logged_user);
                    break;
                case UnableToCreateFiles:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_unable_to_create_files);
                    break;
                case FilesCorrupted:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_files_corrupted);
                    break;
                case CanceledByUser:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_canceled_by_user);
                    break;
                case InvalidUserOrBadPassword:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_invalid_user_password);
                    break;
                case UnableToCreateProjectData:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_unable_to_create_data_project);
                    break;
                case ChannelIsNull:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_channel_is_null);
                    break;
                case PublicationsIsNull:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_publications_is_null);
                    break;
                case WebServiceFailed:
                    message = PSCHelper.RESOURCE().getString(R.string.error_message_ws_failed);
                    break;
                default:
                    // This check lets a host lookup failure reported under an unlisted type still
                    // read as a connection problem.
                    if (exception.getException() != null && exception.getException() instanceof UnknownHostException) {
                        message = PSCHelper.RESOURCE().getString(R.string.error_message_no_connection);
                    }
                    break;
            }
        }
        // Reached for a null exception and for unlisted types whose cause is absent or is not an
        // UnknownHostException.
        if (message == null) {
            // The raw cause message is returned as it is, so unlike the resource strings it is not
            // localized.
            if (exception != null && exception.getException() != null && exception.getException().getMessage() != null) {
                message = exception.getException().getMessage();
            }
            if (message == null) {
                message = PSCHelper.RESOURCE().getString(R.string.error_message_unknown);
            }
        }
        return message;
    }
}

/*
 * Runnable posted to the UI thread that replaces one of the popup's adapter lists with freshly
 * built rows, notifies that adapter to redraw, then dispatches a matching sort or filter message
 * through the shared dispatcher.
 */
package app.settings;

import app.events.NotificationDispatcher;
import app.messages.MessageType;
import messaging.RemoteMessageParts;

public final class NotifyAdapterTask implements Runnable {

    // 0 refreshes the sort list, any other value the filter list.
    public final int mode;
    public final FilterSortPopup popup;

    public NotifyAdapterTask(FilterSortPopup filterSortPopup, int i) {
        this.mode = i;
        this.popup = filterSortPopup;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FilterSortPopup popup = this.popup;
        switch (i) {
            case 0:
                // The list is rebuilt before notifyDataSetChanged so that getView reads the new
                // rows, and the message is sent only after the adapter has been refreshed.
                popup.sortAdapter.items = FilterSortPopup.buildSortItems();
                popup.sortAdapter.notifyDataSetChanged();
                ((NotificationDispatcher) RemoteMessageParts.getInstance().dispatcher).dispatch(MessageType.SORT_NOTIFICATION);
                return;
            default:
                // Any non-zero mode lands here, so mode 1 rebuilds the two filter rows.
                popup.filterAdapter.items = FilterSortPopup.buildFilterItems();
                popup.filterAdapter.notifyDataSetChanged();
                ((NotificationDispatcher) RemoteMessageParts.getInstance().dispatcher).dispatch(MessageType.FILTER_NOTIFICATION);
        }
    }
}

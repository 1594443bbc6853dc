package app.ui;

import android.database.DataSetObservable;
import android.os.Looper;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import java.util.Map;
import tasks.DispatchRunnable;
import zh.BaseAdapter2;
import app.pager.PagerContainer;
import v5.ViewPager;

/**
 * Adapter over the item ids of a {@link StackHost}. A page is its stack's view, made and shown as
 * StackPagerAdapter's are. Binding an item takes its PSC out of the holder (the pager) and then
 * asks the script side to clear the stack mapped to that item.
 */
public final class StackListAdapter extends BaseAdapter2 {

    /**
     * Read for the item ids, the script manager, the stack mapping in data and the object id used
     * when binding.
     */
    public final LayerState host;

    public StackListAdapter(LayerState host) {
        this.host = host;
        observable = new DataSetObservable();
    }

    @Override
    public final int getCount() {
        return host.stackNames.size();
    }

    @Override
    public final Object instantiateItem(ViewPager pager, int index) {
        return new StackPagerAdapter(host).instantiateItem((PagerContainer) pager, index);
    }

    @Override
    public final void onBind(final PagerContainer holder, final int index) {
        // Ids are cast to String, so every entry in itemIds must be a String PSC id.
        final String pscId = (String) host.stackNames.get(index);
        final PSCVirtualChildrenSupport2 vc = (PSCVirtualChildrenSupport2) ((PSCV8Manager) host.manager).getObject(pscId);
        if (vc != null) {
            // Flat children are unloaded before the recycle task runs, so the holder never gets a
            // PSC that still holds its previous children.
            vc.unloadFlatChildren();
            DispatchRunnable recycle = new DispatchRunnable(holder, vc, 10);
            // Run inline on the main thread, otherwise post to the holder.
            if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
                recycle.run();
            } else {
                holder.post(recycle);
            }
        }
        // A missing mapping gives a null name, which escapeJsString turns into the text "null"
        // rather than failing.
        String stackName = (String) ((Map) host.data.get("stacksMapping")).get(pscId);
        UiEventListener manager = host.manager;
        String js = "window.core.triggerFunction('" + host.proxyId + "', 'clearStack', ['"
                + escapeJsString(stackName) + "'])";
        ((PSCV8Manager) manager).executeScript(js, null);
    }

    /**
     * Escapes quotes, backslashes, control and line-separator characters and angle brackets so the
     * value stays inside a single-quoted JS literal; for example, it's becomes it\'s.
     */
    static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

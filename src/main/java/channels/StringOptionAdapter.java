package channels;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/** List adapter over a replaceable list of items; subclasses build the row views. */
public abstract class StringOptionAdapter extends BaseAdapter {
    public ArrayList items;

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Keeps the row view in a as well as in ViewHolder's itemView; the adapter fills r in
 * onCreateViewHolder.
 */
package m5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a list: its view (a) and the list that shows it (r, set once the row is made). */
public class b1_2 extends RecyclerView.ViewHolder {

    public final View a;
    public RecyclerView r;

    public b1_2(View view) {
        super(view);
        this.a = view;
    }
}

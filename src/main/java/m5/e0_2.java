/*
 * Bridges RecyclerView.Adapter to short abstract hooks: each framework callback forwards to one of
 * them. The adapter keeps the attached list in list so that new rows can be given it. Subclasses
 * supply a, d and e, while b defaults to NO_ID and f does nothing.
 */
package m5;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The rows of a list: a() the row count, b() the id of a row, e() makes a row, d() fills it and
 * f() is told when it is recycled. refreshCoordinator tells the list that every row changed.
 */
public abstract class e0_2 extends RecyclerView.Adapter<b1_2> {

    /** Tells the list that the rows changed. */
    public class RefreshCoordinator {
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    /**
     * An inner instance, so notifyChanged calls notifyDataSetChanged on this adapter.
     */
    public final RefreshCoordinator refreshCoordinator = new RefreshCoordinator();
    /** The list showing the rows, null while none does. */
    public RecyclerView list;

    public abstract int a();

    public long b(int position) {
        return RecyclerView.NO_ID;
    }

    public abstract void d(b1_2 holder, int position);

    public abstract b1_2 e(ViewGroup parent, int viewType);

    public void f(b1_2 holder) {
    }

    /** Whether each row has a stable id (b). */
    public void g(boolean stableIds) {
        // setHasStableIds throws an IllegalStateException once observers are registered, so g must
        // be called before the adapter is set on a list.
        setHasStableIds(stableIds);
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public long getItemId(int position) {
        return b(position);
    }

    @Override
    public b1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        b1_2 holder = e(parent, viewType);
        // A row made while no list is attached gets null in r.
        holder.r = this.list;
        return holder;
    }

    @Override
    public void onBindViewHolder(b1_2 holder, int position) {
        d(holder, position);
    }

    @Override
    public void onViewRecycled(b1_2 holder) {
        f(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.list = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.list = null;
    }
}

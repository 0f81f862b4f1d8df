/*
 * Stand-in for EfficientAdapter's view holder (com.skocken.efficientadapter.lib). The library is
 * served only for the old support library, not for AndroidX. A RecyclerView holder that caches
 * the views it looks up and binds one object through updateView.
 */
package com.skocken.efficientadapter.lib.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows object in this holder's views. */
    protected abstract void updateView(Context context, T object);

    /** Whether the row takes taps; the adapter sets the item view's clickable flag from it. */
    public boolean isClickable() {
        return false;
    }

    /** Finds a view of the row by id, looking it up only once. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewByIdEfficient(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    /** Binds object; the adapter calls this, as updateView is protected. */
    public final void bind(T object) {
        updateView(itemView.getContext(), object);
    }
}

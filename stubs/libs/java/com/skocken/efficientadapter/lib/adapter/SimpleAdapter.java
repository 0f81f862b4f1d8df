/*
 * Stand-in for EfficientAdapter's SimpleAdapter (com.skocken.efficientadapter.lib). The library
 * is served only for the old support library, not for AndroidX. A RecyclerView adapter that
 * inflates one layout per row, builds the holder class through its (View) constructor and binds
 * the row's object; it reads the caller's list, so notifyDataSetChanged shows its changes.
 */
package com.skocken.efficientadapter.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.skocken.efficientadapter.lib.viewholder.AbsViewHolder;

import java.util.List;

public class SimpleAdapter<T> extends RecyclerView.Adapter<AbsViewHolder<T>> {

    private final int layoutResId;
    private final Class<? extends AbsViewHolder<? extends T>> viewHolderClass;
    private final List<T> objects;

    public SimpleAdapter(int layoutResId, Class<? extends AbsViewHolder<? extends T>> viewHolderClass, List<T> objects) {
        this.layoutResId = layoutResId;
        this.viewHolderClass = viewHolderClass;
        this.objects = objects;
    }

    @Override
    @SuppressWarnings("unchecked")
    public AbsViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        AbsViewHolder<T> holder;
        try {
            holder = (AbsViewHolder<T>) viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + viewHolderClass.getName() + "(View)", e);
        }
        view.setClickable(holder.isClickable());
        return holder;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder<T> holder, int position) {
        holder.bind(objects.get(position));
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }
}

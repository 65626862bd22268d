/*
 * Feeds a list widget from an item list and keeps one ViewHolder per inflated row view, reusing it
 * when the widget recycles that view. getView inflates the layout only when no convertView is
 * given. In that case it gets a fresh holder from the supplier, runs onViewCreated and stores the
 * holder as the view's tag. In every case it then refreshes the tagged holder with the item at
 * that position. The data list is the adapter's own copy of the constructor input.
 */
package com.os.auction.viewholder.base;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.List;

/**
 * View Holder Adapter.
 */
public class ViewHolderAdapter<T> extends BaseAdapter {

    protected final List<T> mDataList;
    protected final int mResource;
    protected final Supplier<? extends ViewHolder<T>> mViewHolderSupplier;

    /**
     * The supplier must return a new holder on each get, because each holder is stored on a
     * different row view.
     */
    public ViewHolderAdapter(@NonNull List<T> data, int resource, @NonNull Supplier<? extends ViewHolder<T>> viewHolderSupplier) {
        this.mResource = resource;
        this.mViewHolderSupplier = viewHolderSupplier;
        // Copying means later changes to the caller's list do not reach the adapter.
        this.mDataList = new ArrayList<>(data);
    }

    public final List<T> getDataList() {
        return mDataList;
    }

    /**
     * The widget is not told about this change here, so callers need notifyDataSetChanged before
     * the new rows appear.
     */
    public void clearAndAddAll(@NonNull List<T> data) {
        mDataList.clear();
        mDataList.addAll(data);
    }

    @Override
    public final int getCount() {
        return mDataList.size();
    }

    @Override
    public final T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row and already carries its holder as a tag. For
        // example, the first pass for position 0 inflates a view; when that view later comes back
        // for position 7, only refresh runs.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), mResource, null);
            final ViewHolder<T> viewHolder = mViewHolderSupplier.get();
            viewHolder.onViewCreated(convertView);
            convertView.setTag(viewHolder);
        }

        // This unchecked cast holds only for views this adapter created, because only they have a
        // holder set as their tag.
        final ViewHolder<T> viewHolder = (ViewHolder<T>) convertView.getTag();
        final T item = getItem(position);
        viewHolder.refresh(convertView, item, position);

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row counts as enabled, so the widget treats all of them as clickable and
        // selectable.
        return true;
    }
}

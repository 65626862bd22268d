/*
 * Row contract: one setup call per new view, then a refresh call for each item shown.
 */
package com.os.auction.viewholder.base;

import android.view.View;

/**
 * ViewHolder.
 */
public interface ViewHolder<T> {

    void onViewCreated(View convertView);

    void refresh(View convertView, T item, int position);

}

/*
 * Applies FontManager.changeFont to each new item view; subclasses call super.onViewCreated before
 * binding their views.
 */
package com.os.auction.viewholder;

import android.view.View;

import com.os.auction.utils.FontManager;
import com.os.auction.viewholder.base.ViewHolder;

public abstract class BaseViewHolder<T> implements ViewHolder<T> {

    @Override
    public void onViewCreated(View itemView) {
        FontManager.changeFont(itemView);
    }
}

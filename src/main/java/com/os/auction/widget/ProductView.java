/*
 * Lists product properties as vertical key–value rows. showProductProperties clears the view, then
 * for each property inflates one row layout, writes the name on the left and the value on the
 * right, applies FontManager's font change, and appends the row.
 */
package com.os.auction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.pojo.ProductProperty;
import com.os.auction.utils.FontManager;

import java.util.List;

public class ProductView extends LinearLayout {

    public ProductView(Context context) {
        this(context, null);
    }

    public ProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Rows stack top to bottom because the orientation is set here after super, which
        // overrides any orientation given in XML.
        setOrientation(LinearLayout.VERTICAL);

        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
    }

    /**
     * 显示商品的一些属性列表
     *
     * @param properties 商品属性
     */
    public void showProductProperties(List<ProductProperty> properties) {
        // Clearing first makes each call replace the rows instead of adding to them. An empty list
        // leaves the view empty, and the list must not be null.
        removeAllViews();
        for (ProductProperty property : properties) {
            View infoView = getInfoView(property.getName(), property.getValue());
            addView(infoView);
        }
    }

    private View getInfoView(CharSequence key, CharSequence value) {
        // A new row is inflated for each property with no parent, and addView in the caller
        // attaches it.
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.view_part_product_info_kv, null);
        TextView leftTv = (TextView) view.findViewById(R.id.view_info_part_product_left_tv);
        TextView rightTv = (TextView) view.findViewById(R.id.view_info_part_product_right_tv);
        leftTv.setText(key);
        rightTv.setText(value);
        FontManager.changeFont(view);
        return view;
    }
}

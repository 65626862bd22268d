/*
 * Shows one Order as a row. The constructor binds the given view right away. refresh reads the
 * price and status from an OrderPresenter, then takes the auction's presenter from it for the
 * image, bid count, title and type icon. Unlike the auction rows, it sets no click listener.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.AuctionPresenter;
import com.os.auction.modalpresenter.OrderPresenter;
import com.os.auction.pojo.Order;
import com.os.auction.utils.ImageLoader;

public class OrderDetailHolder extends BaseViewHolder<Order> {

    @Bind(R.id.holder_order_image)
    ImageView mImage;
    @Bind(R.id.holder_order_type_indicator_img)
    ImageView mTypeIndicatorImg;
    @Bind(R.id.holder_order_title_tv)
    TextView mTitleTv;
    @Bind(R.id.holder_order_intro_tv)
    TextView mIntroTv;
    @Bind(R.id.holder_order_times_tv)
    TextView mTimesTv;
    @Bind(R.id.holder_order_status_tv)
    TextView mStatusTv;

    /**
     * Binding here lets refresh be called right after construction, with no separate onViewCreated
     * call.
     */
    public OrderDetailHolder(View convertView) {
        onViewCreated(convertView);
    }

    @Override
    public void refresh(View convertView, Order item, int position) {
        // The position is not used, so both overloads render the same way.
        refresh(convertView, item);
    }

    public void refresh(View convertView, Order order) {
        OrderPresenter orderPresenter = new OrderPresenter(order);
        mTitleTv.setText(orderPresenter.getPriceDescription());
        mStatusTv.setText(orderPresenter.getColorfulStatusDescription());
        AuctionPresenter auctionPresenter = orderPresenter.getAuctionPresenter();
        ImageLoader.loadImage(convertView.getContext(), auctionPresenter.getAuctionFirstImage())
                .centerCrop()
                .into(mImage);
        // This flag comes straight from isFinished() and is applied to the title, bid-count and
        // intro texts.
        boolean enabled = auctionPresenter.isFinished();
        mTitleTv.setEnabled(enabled);
        mTimesTv.setText(auctionPresenter.getBidTimesDescription());
        mTimesTv.setEnabled(enabled);
        mIntroTv.setText(auctionPresenter.getTitle());
        mIntroTv.setEnabled(enabled);
        mTypeIndicatorImg.setImageResource(auctionPresenter.getAuctionTypeIndicator());
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
    }
}

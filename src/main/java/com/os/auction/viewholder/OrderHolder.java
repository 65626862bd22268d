/*
 * Shows one Order as a list row. The views are bound once, when the row view is created, and
 * refilled on every refresh. refresh wraps the order in an OrderPresenter and takes its
 * AuctionPresenter. It then copies text, enabled state, the type icon, the status text and the
 * first image into the bound views. The fields are set by ButterKnife through
 * OrderHolder$$ViewBinder, so onViewCreated must run before any refresh.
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

public class OrderHolder extends BaseViewHolder<Order> {

    /**
     * Fields are package-private because the generated binder in this package assigns them
     * directly.
     */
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

    @Override
    public void onViewCreated(View convertView) {
        super.onViewCreated(convertView);
        // This must follow super.onViewCreated and come before the first refresh; otherwise every
        // bound field is still null.
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void refresh(View convertView, Order order, int position) {
        OrderPresenter orderPresenter = new OrderPresenter(order);
        AuctionPresenter presenter = orderPresenter.getAuctionPresenter();

        // The listener is replaced on each refresh, so a recycled row never keeps the click
        // handler of the order it showed before.
        convertView.setOnClickListener(orderPresenter.onOrderClick());

        boolean finish = presenter.isFinished();
        mTitleTv.setText(presenter.getPriceIntro());
        // The title, times and intro views all take the same enabled flag from isFinished, so the
        // layout can style finished and unfinished auctions differently.
        mTitleTv.setEnabled(finish);

        mTimesTv.setText(presenter.getBidTimesDescription());
        mTimesTv.setEnabled(finish);

        mIntroTv.setText(presenter.getTitle());
        mIntroTv.setEnabled(finish);

        mTypeIndicatorImg.setImageResource(presenter.getAuctionTypeIndicator());
        // Only the status comes from the order presenter; the other texts come from the auction
        // presenter.
        mStatusTv.setText(orderPresenter.getColorfulStatusDescription());

        // The image is loaded from the view's own context and center-cropped to fill the image
        // view.
        ImageLoader.loadImage(mImage.getContext(), presenter.getAuctionFirstImage()).centerCrop().into(mImage);
    }
}

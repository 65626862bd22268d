/*
 * Renders one auction as a list row through an AuctionPresenter created on each refresh. The price
 * intro, title, bid count and a colored status go into text views, the first auction image is
 * loaded into the image view, and the presenter supplies the click handler that shows details. For
 * finished auctions the text stays, but three of the text views are disabled.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.AuctionPresenter;
import com.os.auction.pojo.Auction;
import com.os.auction.utils.ImageLoader;

public class AuctionHolder extends BaseViewHolder<Auction> {
    @Bind(R.id.holder_auction_image)
    ImageView mImage;
    @Bind(R.id.holder_auction_type_indicator_img)
    ImageView mTypeIndicatorImg;
    @Bind(R.id.holder_auction_out_indicator_view)
    TextView mOutIndicatorView;
    @Bind(R.id.holder_auction_title_tv)
    TextView mTitleTv;
    @Bind(R.id.holder_auction_intro_tv)
    TextView mIntroTv;
    @Bind(R.id.holder_auction_times_tv)
    TextView mTimesTv;
    @Bind(R.id.holder_auction_status_tv)
    TextView mStatusTv;

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh(View itemView, Auction item, int position) {
        AuctionPresenter presenter = new AuctionPresenter(item);

        // Both indicators are hidden on every refresh; INVISIBLE keeps their layout space, unlike
        // GONE.
        mTypeIndicatorImg.setVisibility(View.INVISIBLE);
        mOutIndicatorView.setVisibility(View.INVISIBLE);

        boolean enabled = !presenter.isFinished();

        mTitleTv.setText(presenter.getPriceIntro());
        mTitleTv.setEnabled(enabled);
        mIntroTv.setText(presenter.getTitle());
        mIntroTv.setEnabled(enabled);
        mTimesTv.setText(presenter.getBidTimesDescription());
        mTimesTv.setEnabled(enabled);
        // The status view is not tied to enabled, so its colored text stays as the presenter built
        // it.
        mStatusTv.setText(presenter.getColorfulStatusDescription());

        ImageLoader.loadImage(mImage.getContext(), presenter.getAuctionFirstImage()).centerCrop().into(mImage);
        itemView.setOnClickListener(presenter.onClickForShowDetail());
    }
}

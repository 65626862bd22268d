/*
 * Renders one Auction as a home-list row. Views are bound once in onViewCreated. refresh then
 * wraps the auction in an AuctionPresenter and copies its price intro, title, bid count, status
 * text and type icon into the row. It also loads the first image cropped to fit, and makes a tap
 * on the row use the presenter's detail listener.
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

public class IndexAuctionHolder extends BaseViewHolder<Auction> {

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
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void refresh(View convertView, Auction auction, int position) {
        AuctionPresenter auctionPresenter = new AuctionPresenter(auction);
        mStatusTv.setText(auctionPresenter.getColorfulStatusDescription());
        // The indicator is hidden on every refresh, so a reused row never shows it in this list.
        mOutIndicatorView.setVisibility(View.INVISIBLE);
        // Finished auctions get their three texts disabled; for example, isFinished() true gives
        // enabled false.
        boolean enabled = !auctionPresenter.isFinished();
        mTitleTv.setText(auctionPresenter.getPriceIntro());
        mTitleTv.setEnabled(enabled);
        mIntroTv.setText(auctionPresenter.getTitle());
        mIntroTv.setEnabled(enabled);
        mTimesTv.setText(auctionPresenter.getBidTimesDescription());
        mTimesTv.setEnabled(enabled);
        mTypeIndicatorImg.setImageResource(auctionPresenter.getAuctionTypeIndicator());
        ImageLoader.loadImage(mImage.getContext(), auctionPresenter.getAuctionFirstImage())
                .centerCrop()
                .into(mImage);
        // A new listener replaces the old one on each refresh, so a reused row acts on the auction
        // it now shows.
        convertView.setOnClickListener(auctionPresenter.onClickForShowDetail());
    }
}

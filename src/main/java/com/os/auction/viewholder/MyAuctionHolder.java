/*
 * Renders one of the user's auctions as a list row. refresh unwraps the UserAuction to its Auction
 * and builds an AuctionPresenter from it. It fills the price intro, title, bid count and status,
 * and disables those texts once the auction is finished. Unlike the home-list row, it hides the
 * type icon and shows the out indicator only when isMyselfOut() is true. It then loads the first
 * image and sets the tap-to-detail listener.
 */
package com.os.auction.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.AuctionPresenter;
import com.os.auction.pojo.UserAuction;
import com.os.auction.utils.ImageLoader;

public class MyAuctionHolder extends BaseViewHolder<UserAuction> {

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
    public void refresh(View convertView, UserAuction userAuction, int position) {
        mTypeIndicatorImg.setVisibility(View.INVISIBLE);
        AuctionPresenter auctionPresenter = new AuctionPresenter(userAuction.getAuction());
        boolean enabled = !auctionPresenter.isFinished();
        mTitleTv.setText(auctionPresenter.getPriceIntro());
        mTitleTv.setEnabled(enabled);
        mIntroTv.setText(auctionPresenter.getTitle());
        mIntroTv.setEnabled(enabled);
        mTimesTv.setText(auctionPresenter.getBidTimesDescription());
        mTimesTv.setEnabled(enabled);
        mStatusTv.setText(auctionPresenter.getColorfulStatusDescription());
        // Both states are set on every refresh, so a reused row cannot keep VISIBLE from an
        // earlier auction. isMyselfOut() true gives VISIBLE; false gives INVISIBLE, which still
        // keeps the view's space in the layout.
        mOutIndicatorView.setVisibility(auctionPresenter.isMyselfOut() ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.loadImage(mImage.getContext(), auctionPresenter.getAuctionFirstImage())
                .centerCrop()
                .into(mImage);
        convertView.setOnClickListener(auctionPresenter.onClickForShowDetail());
    }
}

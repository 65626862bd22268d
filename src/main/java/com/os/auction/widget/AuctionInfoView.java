/*
 * Shows one auction as a compound view: title, subtitle, time and status texts, plus a concern
 * check box that adds or cancels a remind. The constructor inflates the layout and binds the
 * fields. showAuction wraps the auction in an AuctionPresenter and fills the texts from it. It
 * then reattaches a check listener that first requires login, then asks the presenter to add or
 * cancel the remind, and puts the box back if the request fails.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.activity.LoginActivity;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.modalpresenter.AuctionPresenter;
import com.os.auction.pojo.Auction;
import com.os.auction.utils.Toasts;

public class AuctionInfoView extends RelativeLayout {

    @Bind(R.id.view_auction_info_concern)
    CheckBox mConcern;
    @Bind(R.id.view_auction_info_title)
    TextView mTitle;
    @Bind(R.id.view_auction_info_vise_title)
    TextView mViseTitle;
    @Bind(R.id.view_auction_info_time)
    TextView mTime;
    @Bind(R.id.view_auction_info_status)
    TextView mStatus;

    public AuctionInfoView(Context context) {
        this(context, null);
    }

    public AuctionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_auction_info, this);
        // In the layout editor the fields are not bound and stay null, so showAuction must not be
        // called there.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
    }

    public void showAuction(@NonNull Auction auction) {
        AuctionPresenter presenter = new AuctionPresenter(auction);
        mTitle.setText(presenter.getTitle());
        mViseTitle.setText(presenter.getSubtitle());
        mTime.setText(presenter.getTimeDescription());
        mStatus.setText(presenter.getTypedStatusDescription());
        //先移除监听器,这样恢复选中状态时不会触发回调
        mConcern.setOnCheckedChangeListener(null);
        mConcern.setChecked(presenter.hasSetRemind());
        // A finished auction still shows its remind state, but the box cannot be toggled.
        mConcern.setEnabled(!presenter.isFinished());
        mConcern.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without login the tick is undone and the login screen is started, so the box never
            // shows checked for a logged-out user.
            if (!UserInfoBo.isLogin()) {
                LoginActivity.startForLogin(buttonView.getContext());
                buttonView.setChecked(false);
                return;
            }
            // The presenter's recorded state is compared with the new check state, so only a
            // change from not set to checked, or from set to unchecked, sends a request.
            boolean hasSetRemind = presenter.hasSetRemind();
            if (!hasSetRemind && isChecked) {
                presenter.addRemind(() -> Toasts.show(buttonView.getContext(),
                                "关注成功"),
                        () -> {
                            Toasts.show(buttonView.getContext(), "关注失败");
                            // Resetting the box calls this listener again with isChecked false
                            // while hasSetRemind is still false, so neither branch matches and no
                            // second request is sent.
                            buttonView.setChecked(false);
                        });
            }
            if (hasSetRemind && !isChecked) {
                presenter.cancelRemind(() -> Toasts.show(buttonView.getContext(), "取消关注成功"), () -> {
                    Toasts.show(buttonView.getContext(), "取消关注失败");
                    // This re-entry sees hasSetRemind true and isChecked true, so neither branch
                    // runs again.
                    buttonView.setChecked(true);
                });
            }
        });
    }

}

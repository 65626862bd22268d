/*
 * Shows a rebate auction's details and lets the user place a bid in one of two ways. For
 * coupon-only auctions the user confirms a default minimum bid in a dialog; otherwise the user
 * types an amount on a keyboard and confirms it. The auction and its detail come from
 * auctionOptional and detailOptional, which refreshData loads. invalidate redraws every view from
 * those two values and chooses which listener set to attach. Bus events for pushed balance
 * changes, user rebate changes, bid results and a fresh login either patch the detail and redraw
 * or reload everything. mStateSubscription holds the single subscription to the button's state
 * stream; each redraw replaces it, and it is released before destroy.
 */
package com.os.auction.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.os.auction.R;
import com.os.auction.bo.RemindBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.ConfirmDialog;
import com.os.auction.dialog.ImageBrowser;
import com.os.auction.dialog.NotifyDialog;
import com.os.auction.enums.ResultCode;
import com.os.auction.enums.UseCouponConstraint;
import com.os.auction.modalpresenter.AuctionPresenter;
import com.os.auction.modalpresenter.RebateAucDetailPresenter;
import com.os.auction.modalpresenter.RebateAucDetailPresenter.RebateState;
import com.os.auction.pojo.AucDetail;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.RebateBidResult;
import com.os.auction.socket.pushreceiver.UserAuctionBalanceEvent;
import com.os.auction.socket.pushreceiver.UserRebateChangeEvent;
import com.os.auction.utils.ImageLoader;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.Resources;
import com.os.auction.utils.StatEvents;
import com.os.auction.utils.StaticPages;
import com.os.auction.utils.Toasts;
import com.os.auction.widget.AuctionInfoView;
import com.os.auction.widget.KeyBoardView;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.ProductView;
import com.os.auction.widget.RebateButton;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class RebateAuctionDetailActivity extends BaseAuctionDetailActivity {


    /**
     * These fields are package-private so that the binder in the same package can assign them
     * during ButterKnife.bind in onCreate. Before that call they are null.
     */
    @Bind(R.id.at_rebate_detail_price_tv)
    TextView         mPriceTv;
    @Bind(R.id.at_rebate_detail_waitingForBid_count)
    TextView         mWaitingForBidCount;
    @Bind(R.id.at_rebate_detail_hasBid_count)
    TextView         mHasBidCount;
    @Bind(R.id.at_rebate_detail_auction_start_price)
    TextView         mAuctionStartPrice;
    @Bind(R.id.at_rebate_detail_total_profit)
    TextView         mTotalProfit;
    @Bind(R.id.view_rebate_detail_auction_currentPprice)
    TextView         mAuctionCurrentPrice;
    @Bind(R.id.view_rebate_detail_current_deposit)
    TextView         mCurrentDeposit;
    @Bind(R.id.view_rebate_detail_auction_step)
    TextView         mAuctionStep;
    @Bind(R.id.view_rebate_detail_myself_tital_profit)
    TextView         mMyselfTotalProfit;
    @Bind(R.id.at_rebate_detail_auction_img_container)
    LinearLayout     mAuctionImgContainer;
    @Bind(R.id.at_rebate_detail_auction_info)
    AuctionInfoView  mAuctionInfo;
    @Bind(R.id.at_rebate_detail_product_info)
    ProductView      mProductInfo;
    @Bind(R.id.at_rebate_detail_rebate_btn)
    RebateButton     mRebateBtn;
    @Bind(R.id.at_rebate_detail_price_banner_tv)
    TextView         mPriceBannerTv;
    @Bind(R.id.at_rebate_detail_keyboard)
    KeyBoardView     mKeyboard;
    @Bind(R.id.at_rebate_detail_scroll_view)
    PullToRefreshScrollView mRefresh;
    @Bind(R.id.at_rebate_detail_loading)
    LoadingView      mLoading;
    /**
     * The mask sits behind the keyboard or the default-price banner, and a tap on it cancels
     * whichever of the two is showing.
     */
    @Bind(R.id.at_rebate_detail_mask_layer)
    View             mMaskLayer;
    /**
     * The one subscription to the button's state stream; each redraw replaces it.
     */
    private Subscription mStateSubscription = Subscriptions.empty();

    @OnClick(R.id.at_rebate_detail_reward_record_container)
    public void onRewardDetailClick(View view) {
        RebateBidRecordActivity.start(view.getContext(), auctionOptional.get());
    }

    @OnClick(R.id.at_rebate_detail_rules_and_procedures)
    public void onRebateRulesAndProcedureClick(View view) {
        WebContentActivity.startWithUrl(view.getContext(), StaticPages.introRebate());
    }

    @OnClick(R.id.at_rebate_detail_service_ensure)
    public void onServiceGuaranteeClick(View view) {
        WebContentActivity.startWithUrl(view.getContext(), StaticPages.service());
    }

    /**
     * After a new login, everything is reloaded so that user-specific values such as the user's
     * own rebate are fetched for the new account.
     */
    @Subscribe
    public void onReLoginEvent(UserInfoBo.UserLoginSuccessEvent event) {
        refreshData();
    }

    @Subscribe
    public void onRebateBidResult(RebateBidResult result) {
        // Results arrive for any auction, so a result is handled only when both its aid matches
        // this auction's pid and its type matches this auction's type.
        if (!auctionOptional.isPresent()) return;
        Auction auction = auctionOptional.get();
        if (auction.getPid() != result.aid || auction.getType() != result.type) {
            return;
        }
        if (result.result) {
            Toasts.show(this, "您已成功出价");
            StatEvents.onBidSuccess(this);
            // After a successful bid, a reminder is set up for this auction. Both callbacks are
            // empty, so the outcome of that step is ignored.
            RemindBo.autoRemind(auction,() -> {}, () -> {});
        } else {
            // On failure, the result is logged and a dialog tells the user the bid failed and the
            // deposit went back to their account.
            Log.e("拍拍赚出价失败", result.toString());
            new NotifyDialog.Builder(this)
                    .message("出价失败，保证金已退回到个人账户")
                    .show();
        }
    }

    /**
     * 当socket收到推送信息的时候，会更新视图中的数据
     */

    //用户手中拍拍赚有变化推送
    @Subscribe
    public void onUserRebateChangeEvent(UserRebateChangeEvent event) {
        // Pushes are matched by auctionId and auctionType.code, not by the loaded auction object.
        // Only the loaded detail is patched in place, and then the whole screen redraws.
        if (!isAuctionAndDetailPresent()) return;
        if (event.aid != auctionId || event.type != auctionType.code) return;
        detailOptional.get().setUserRebate(event.userRebate);
        invalidate();
    }

    @Subscribe
    public void onUserAuctionBalanceEvent(UserAuctionBalanceEvent event) {
        if (!isAuctionAndDetailPresent()) return;
        if (event.aid != auctionId || event.type != auctionType.code) return;
        detailOptional.get().setAuctionBalance(event.balance);
        invalidate();
    }

    /**
     * ButterKnife.bind must run before the listeners below are set, because mRefresh and mLoading
     * are null until then. Pulling to refresh and tapping reload both go through refreshData,
     * which is also the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_detail);
        ButterKnife.bind(this);
        mRefresh.setOnRefreshListener(base -> refreshData());
        mLoading.setReloadListener(view -> refreshData());
        // This releases whatever state subscription is current at destroy time, since each redraw
        // replaces the field.
        beforeOnDestroy(() -> mStateSubscription.unsubscribe());

        refreshData();
    }


    @Override
    protected void showLoadingFail(ResultCode code) {
        // Both the failure and success paths end the pull-to-refresh spinner, so it cannot stay
        // spinning. The result code is not used.
        mLoading.onLoadingFail();
        mRefresh.onRefreshComplete();
    }

    @Override
    protected void showLoadingSuccess() {
        mLoading.onLoadingSuccess();
        mRefresh.onRefreshComplete();
    }

    @Override
    protected void invalidate() {
        // This does nothing until both the auction and its detail have loaded.
        if (!isAuctionAndDetailPresent()) return;
        Auction auction = auctionOptional.get();
        AucDetail detail = detailOptional.get();
        // Listeners and the state subscription are rebound on every redraw, replacing the previous
        // ones.
        bindListenerByAuction(auction);
        AuctionPresenter presenter = new AuctionPresenter(auction);
        // While the keyboard is open, the price and deposit fields show values worked out from the
        // typed amount by invalidateByUserInput. Skipping them here keeps a pushed update from
        // overwriting what the user is entering.
        if (!mKeyboard.isShown()) {
            mPriceTv.setText(presenter.getNextRebateMoney());
            // The price view is disabled once the presenter reports the auction finished.
            mPriceTv.setEnabled(!presenter.isFinished());
            mCurrentDeposit.setText(presenter.getRebateCurrentDepositDescription());
        }
        mKeyboard.setNumberFormat(l -> MoneyFormatter.formatMoney(l) + "元");
        mKeyboard.setLeftIntro(presenter.getBidTimesDescription());
        mKeyboard.setRightIntro(presenter.getTimeDescription());
        mAuctionInfo.showAuction(auction);

        RebateAucDetailPresenter rebatePresenter = new RebateAucDetailPresenter(auction, detail);
        mProductInfo.showProductProperties(rebatePresenter.getProductProperties());

        // Images are rebuilt on every redraw, and clearing the container first prevents duplicates
        // from building up.
        mAuctionImgContainer.removeAllViews();
        List<String> auctionImages = presenter.getAuctionImages();
        for (String url : auctionImages) {
            ImageView image = (ImageView) View.inflate(this, R.layout.widget_product_image, null);
            ImageLoader.loadImage(image.getContext(), url)
                    .centerCrop()
                    .into(image);
            // The browser opens at indexOf(url). If two images share a URL, tapping either one
            // starts at the first of them.
            image.setOnClickListener(view -> new ImageBrowser(view.getContext())
                    .setImageUrlList(auctionImages, auctionImages.indexOf(url))
                    .show());
            // Each image is added with a fixed size taken from the _270 and _180 dimensions.
            mAuctionImgContainer.addView(image,
                    Resources.dimenInPx(R.dimen._270),
                    Resources.dimenInPx(R.dimen._180));
        }

        RebateState rebateState = rebatePresenter.getRebateState();
        // Only one case leaves the button alone: the presenter says BidNow while the button is in
        // ConfirmBid. If the presenter returns any other state, it replaces ConfirmBid even while
        // a confirmation is pending.
        if (!(rebateState == RebateState.BidNow
                && mRebateBtn.getCurrentState() == RebateButton.State.ConfirmBid)) {
            //模态对话框处于显示某个状态(比如让用户点击确定出价)的时候，reload，如果直接切换状态就会出现状态改变的功能。
            mRebateBtn.switchState(rebateState);
        }
        mPriceBannerTv.setText(presenter.getMinRebateBidPriceDescription());
        mWaitingForBidCount.setText(presenter.getWaitFotRebateBidDescription());
        mHasBidCount.setText(presenter.getBidCountDescription());
        mAuctionStartPrice.setText(presenter.getStartPriceDescription());
        mTotalProfit.setText(presenter.getTotalRebateDescription());
        mAuctionCurrentPrice.setText(presenter.getRebateCurrentPriceDescription());
        mAuctionStep.setText(presenter.getRebateStepDescription());
        mMyselfTotalProfit.setText(rebatePresenter.getMyselfTotalRebateDescription());
    }

    //确认默认出价(最低出价)
    private void onConfirmDefaultBid(Context context) {
        // The presenter is built when the dialog opens and is captured by the button callbacks.
        // The confirm message and the bid use the auction and detail as they were at that moment.
        // Either button puts the rebate button back into BidNow.
        RebateAucDetailPresenter presenter = new RebateAucDetailPresenter(auctionOptional.get(), detailOptional.get());
        new ConfirmDialog.Builder(context)
                .message(presenter.getConfirmBidMessage())
                .positiveBtnName("确认出价")
                .onPositiveClick((di, i) -> {
                    presenter.confirmBid(context);
                    mRebateBtn.switchState(RebateState.BidNow);
                })
                .onNegativeClick((di, i) -> mRebateBtn.switchState(RebateState.BidNow))
                .show();
    }

    //确认手动出价
    private void onConfirmManualBid(Context context, long newBidPrice) {
        // Confirming sends the typed price, then closes the keyboard and mask. The redraw that
        // follows runs after the keyboard is hidden, so the price and deposit go back to the
        // presenter's values. Cancelling only resets the button and leaves the keyboard open for
        // editing.
        RebateAucDetailPresenter presenter = new RebateAucDetailPresenter(auctionOptional.get(), detailOptional.get());
        new ConfirmDialog.Builder(context)
                .message(presenter.getConfirmBidMessage(newBidPrice))
                .positiveBtnName("确认出价")
                .onPositiveClick((di, i) -> {
                    presenter.confirmBid(context, newBidPrice);
                    mKeyboard.hide();
                    mMaskLayer.setVisibility(View.GONE);
                    invalidate();
                })
                .onNegativeClick((di, i) -> mRebateBtn.switchState(RebateState.BidNow))
                .show();
    }

    /**
     * This runs on every keyboard number change and fills the two fields that invalidate skips
     * while the keyboard is showing.
     */
    private void invalidateByUserInput(long userInput) {
        RebateAucDetailPresenter presenter = new RebateAucDetailPresenter(auctionOptional.get(), detailOptional.get());
        mPriceTv.setText(presenter.getRebateByUserInput(userInput));
        mCurrentDeposit.setText(presenter.getRebateDepositByUserInput(userInput));
    }

    private void bindListenerByAuction(Auction auction) {
        // ONLY_COUPON selects the default-bid flow with a banner and a dialog. Any other
        // constraint selects the keyboard flow.
        if (auction.getUseCouponConstraint() == UseCouponConstraint.ONLY_COUPON) {
            bindListenerIfOnlyCanUseCoupon();
        } else {
            bindListenerIfCanUseMoney();
        }
    }

    //仅支持优惠券参与竞拍时，显示默认出价横幅并按默认出价确认。
    private void bindListenerIfOnlyCanUseCoupon() {
        // Tapping the mask cancels a pending confirmation by returning the button to BidNow.
        mMaskLayer.setOnClickListener(view -> mRebateBtn.switchState(RebateState.BidNow));
        // Setting a listener that does nothing makes the banner clickable, so taps on it are
        // consumed and do not reach the mask underneath to cancel.
        mPriceBannerTv.setOnClickListener(view -> {});
        mRebateBtn.setOnBidNowOnClickListener(view -> showDefaultBidPriceBanner());
        mRebateBtn.setOnConfirmBidClickListener(view -> {
            if (needLogin(view.getContext())) return;
            onConfirmDefaultBid(view.getContext());
        });
        // The previous subscription is dropped before the new one is made, so two subscribers
        // never react to the same state change.
        mStateSubscription.unsubscribe();
        mStateSubscription = mRebateBtn.observeStateChange()
                .subscribe((state) -> {
                    if (state == RebateButton.State.ConfirmBid) {
                        showDefaultBidPriceBanner();
                    } else {
                        hideDefaultPriceBanner();
                    }
                });
    }

    private void hideDefaultPriceBanner() {
        mPriceBannerTv.setVisibility(View.GONE);
        mMaskLayer.setVisibility(View.GONE);
    }

    private void showDefaultBidPriceBanner() {
        // If needLogin reports that a login is required, neither the mask nor the banner is shown.
        if (needLogin(getContext())) return;
        mMaskLayer.setVisibility(View.VISIBLE);
        mPriceBannerTv.setVisibility(View.VISIBLE);
    }

    private void bindListenerIfCanUseMoney() {
        // In this flow, both the mask and the keyboard's cancel button close the keyboard through
        // hideKeyboard, which also redraws the screen.
        mMaskLayer.setOnClickListener(view -> hideKeyboard());
        mKeyboard.setOnCancelClickListener(view -> hideKeyboard());
        mRebateBtn.setOnBidNowOnClickListener(view -> showKeyboard());
        mKeyboard.setOnConfirmClickListener((view, price) -> {
            if (needLogin(view.getContext())) return;
            onConfirmManualBid(view.getContext(), price);
        });
        mKeyboard.setOnNumberChangeListener(this::invalidateByUserInput);
        mStateSubscription.unsubscribe();
        mStateSubscription = mRebateBtn.observeStateChange()
                .subscribe(state -> {
                    //手动出价通过键盘确认，按钮不停留在确认出价状态。
                    if (state == RebateButton.State.ConfirmBid) {
                        mRebateBtn.switchState(RebateState.BidNow);
                    }
                });
    }


    private void showKeyboard() {
        // The auction must be present because its next minimum rebate bid price seeds the keyboard
        // below.
        if (!auctionOptional.isPresent()) return;
        if (needLogin(getContext())) return;
        mMaskLayer.setVisibility(View.VISIBLE);
        mKeyboard.show();
        mRefresh.getRefreshableView().smoothScrollTo(0, 0);
        // The keyboard starts at the auction's next minimum rebate bid price rather than empty.
        mKeyboard.setNumber(auctionOptional.get().getNextMinRebateBidPrice());
    }

    private void hideKeyboard() {
        // The keyboard is hidden before invalidate runs so that its isShown check fails, letting
        // the price and deposit be restored from the presenter.
        mMaskLayer.setVisibility(View.GONE);
        mKeyboard.hide();
        invalidate();
    }


}

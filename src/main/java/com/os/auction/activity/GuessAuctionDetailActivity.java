/*
 * Shows one guess-price auction and lets the user pay its deposit and submit price guesses.
 * onCreate binds the views, attaches listeners and calls refreshData. invalidate redraws every
 * section from auctionOptional and detailOptional through a GuessAucDetailPresenter and an
 * AuctionPresenter built fresh on each call. A guess goes from the guess button, after a login
 * check, to the keyboard, then onGuessPrice and a confirm dialog, then presenter.guessPrice. Its
 * callback appends the new record to the detail and calls invalidate. A deposit payment is started
 * for a result, and success is reported either in onActivityResult or through the third-party
 * payment bus event.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.os.auction.R;
import com.os.auction.adapter.StaticPagerAdapter;
import com.os.auction.bo.PayDeposit;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.ConfirmDialog;
import com.os.auction.dialog.ImageBrowser;
import com.os.auction.enums.GuessResult;
import com.os.auction.enums.ResultCode;
import com.os.auction.modalpresenter.AuctionPresenter;
import com.os.auction.modalpresenter.GuessAucDetailPresenter;
import com.os.auction.pojo.AucDetail;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.ThirdPartyPayDepositResult;
import com.os.auction.pojo.UserRecord;
import com.os.auction.utils.ImageLoader;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.Once;
import com.os.auction.utils.StaticPages;
import com.os.auction.utils.Toasts;
import com.os.auction.widget.AuctionInfoView;
import com.os.auction.widget.CircleViewPagerIndicator;
import com.os.auction.widget.GuessButton;
import com.os.auction.widget.GuessHistoryView;
import com.os.auction.widget.GuessResultIndicatorView;
import com.os.auction.widget.KeyBoardView;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.ProductView;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.functions.Func2;

public class GuessAuctionDetailActivity extends BaseAuctionDetailActivity {

    /**
     * Request code passed when starting the deposit payment screen and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_PAY_DEPOSIT = 123;
    /**
     * One toast text shared by the result-code path and the third-party bus event path, so both
     * report success the same way.
     */
    public static final String PAY_DEPOSIT_SUCCESS_TOAST = "支付成功，请到“我的-我的订单”查看详情";

    @Bind(R.id.at_guess_detail_auction_images_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.at_guess_detail_viewPagerIndicator)
    CircleViewPagerIndicator mViewPagerIndicator;

    @Bind(R.id.at_guess_detail_guess_times_tv)
    TextView mGuessTimesTv;
    @Bind(R.id.at_guess_detail_guess_prompt_tv)
    TextView mGuessPromptTv;
    @Bind(R.id.at_guess_detail_guess_level_indicator)
    GuessResultIndicatorView mGuessLevelIndicator;
    @Bind(R.id.at_guess_detail_guess_history)
    GuessHistoryView mGuessHistory;
    /**
     * Container for the guess controls. invalidate hides it once the auction is finished, and
     * scrollToGuessModule uses its top as the scroll target.
     */
    @Bind(R.id.at_guess_detail_guess_module)
    View mGuessModule;

    @Bind(R.id.at_guess_detail_refresh)
    PullToRefreshScrollView mRefresh;
    @Bind(R.id.at_guess_detail_loading)
    LoadingView mLoading;

    @Bind(R.id.at_guess_detail_product)
    ProductView mProductView;
    @Bind(R.id.at_guess_detail_auction_info)
    AuctionInfoView mAuctionInfoView;

    @Bind(R.id.at_guess_detail_waitForGuess_tv)
    TextView mWaitForGuessTv;
    @Bind(R.id.at_guess_detail_hasGuess_tv)
    TextView mHasGuessTv;
    @Bind(R.id.at_guess_detail_auction_deposit_tv)
    TextView mAuctionDepositTv;
    @Bind(R.id.at_guess_detail_origin_price_tv)
    TextView mOriginPriceTv;

    @Bind(R.id.at_guess_detail_guess_btn)
    GuessButton mGuessBtn;
    @Bind(R.id.at_guess_detail_keyboard)
    KeyBoardView mKeyboard;
    /**
     * Made visible together with the keyboard. A tap on it closes the keyboard.
     */
    @Bind(R.id.at_guess_detail_mask_layer)
    View maskLayer;

    /**
     * Ignores the event until an auction is loaded. It also ignores events for any other auction:
     * both the pid/aid pair and the type must match. For example, a matching aid with a different
     * type is dropped.
     */
    @Subscribe
    public void onThirdPartyPayDepositResult(ThirdPartyPayDepositResult payDepositResult) {
        if (!auctionOptional.isPresent()) {
            return;
        }
        Auction auction = auctionOptional.get();
        if (auction.getPid() != payDepositResult.getAid() || auction.getType() != payDepositResult.getType()) {
            return;
        }

        Log.e("第三方支付疯狂猜定金成功", payDepositResult.toString());

        Toasts.show(getContext(), PAY_DEPOSIT_SUCCESS_TOAST);
    }

    /**
     * After a fresh login, the detail is reloaded so state tied to the user is redrawn.
     */
    @Subscribe
    public void onReLoginEvent(UserInfoBo.UserLoginSuccessEvent event) {
        refreshData();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.at_guess_detail_back_btn)
    public void onBackBtnClick(View backBtn) {
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.at_guess_detail_guess_record)
    public void onGuessRecordClick(View guessRecord) {
        // Needs auctionOptional to already hold an auction.
        GuessRecordActivity.start(guessRecord.getContext(), auctionOptional.get());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.at_guess_detail_rules_and_procedures)
    public void onGuessRulesAndProcedureClick(View rulesAndProcedure) {
        WebContentActivity.startWithUrl(rulesAndProcedure.getContext(),
                StaticPages.introGuess());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.at_guess_detail_service_ensure)
    public void onGuessServiceClick(View service) {
        WebContentActivity.startWithUrl(service.getContext(), StaticPages.service());
    }

    /**
     * setContentView must precede ButterKnife.bind so the ids can be found. All listeners are
     * attached before the first refreshData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_detail);
        ButterKnife.bind(this);

        maskLayer.setOnClickListener(v -> hideKeyboard());
        // Runs only for a logged-in user. The keyboard is hidden after onGuessPrice even when it
        // rejects the number. For example, confirming 0 shows the enter-price toast and still
        // closes the keyboard.
        mKeyboard.setOnConfirmClickListener((v, number) -> {
            if (needLogin(v.getContext())) {
                return;
            }
            onGuessPrice(number);
            hideKeyboard();
        });
        mKeyboard.setOnCancelClickListener(v -> mKeyboard.hide());
        // Both guess-button actions check login first. needLogin returning true stops the action.
        mGuessBtn.setPayDepositListener((v) -> {
            if (needLogin(v.getContext())) {
                return;
            }
            onPayDeposit();
        });
        mGuessBtn.setGuessListener((v) -> {
            if (needLogin(v.getContext())) {
                return;
            }
            showKeyboard();
        });
        // Pull-to-refresh and the loading view's reload button both lead to the same refreshData.
        mRefresh.setOnRefreshListener((pullToRefreshBase) -> refreshData());
        mLoading.setReloadListener((v) -> refreshData());

        refreshData();
    }

    /**
     * The number is reset to 0 on every open, so a previous guess is not shown. The scroll keeps
     * the guess module in view above the keyboard.
     */
    private void showKeyboard() {
        mKeyboard.show();
        maskLayer.setVisibility(View.VISIBLE);
        mKeyboard.setNumber(0L);
        scrollToGuessModule();
    }

    private void hideKeyboard() {
        mKeyboard.hide();
        maskLayer.setVisibility(View.GONE);
    }

    /**
     * Both outcomes end the pull-to-refresh spinner, whether the load came from a pull or the
     * first load.
     */
    @Override
    protected void showLoadingFail(ResultCode errorCode) {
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
        // Returns without changing anything until both the auction and its detail are loaded.
        if (!isAuctionAndDetailPresent()) {
            return;
        }

        Auction auction = auctionOptional.get();
        AucDetail detail = detailOptional.get();
        GuessAucDetailPresenter guessDetailPresenter = new GuessAucDetailPresenter(auction, detail);
        AuctionPresenter product = new AuctionPresenter(auction);

        List<String> auctionImages = product.getAuctionImages();
        // A new adapter is set on every invalidate, so the image pager is rebuilt after each guess
        // or refresh.
        mViewPager.setAdapter(new StaticPagerAdapter<>(auctionImages, getImageItemSupplier(auctionImages)));
        mViewPagerIndicator.setViewPager(mViewPager);

        mGuessTimesTv.setText(guessDetailPresenter.getGuessTimeDescription());
        mGuessPromptTv.setText(guessDetailPresenter.getGuessPrompt());
        List<Pair<GuessResult, CharSequence>> guessResultDetail = guessDetailPresenter.getGuessLevelAndNumbers();
        mGuessHistory.showGuessHistory(guessResultDetail);
        // FluentIterable.last() returns a Guava Optional. An empty guess history gives an absent
        // value instead of an exception.
        mGuessLevelIndicator.showGuessResult(FluentIterable.from(guessResultDetail).last());

        mProductView.showProductProperties(guessDetailPresenter.getProductProperties());
        mAuctionInfoView.showAuction(auction);

        mWaitForGuessTv.setText(product.getWaitForGuessDescription());
        mHasGuessTv.setText(product.getGuessCountDescription());
        mAuctionDepositTv.setText(product.getGuessDepositDescription());
        mOriginPriceTv.setText(product.getGuessOriginPriceDescription());

        // The keyboard displays the typed number through MoneyFormatter with a currency unit
        // appended.
        mKeyboard.setNumberFormat(number -> MoneyFormatter.formatMoney(number) + "元");
        mKeyboard.setLeftIntro(product.getBidTimesDescription());
        mKeyboard.setRightIntro(product.getTimeDescription());

        GuessAucDetailPresenter.GuessState guessState = guessDetailPresenter.getGuessState();
        mGuessBtn.switchState(guessState);
        // The guess module is hidden for a finished auction.
        if (product.isFinished()) {
            mGuessModule.setVisibility(View.GONE);
        }

        CharSequence remindInfo = guessDetailPresenter.getGuessStateRemindInfo();
        // Keyed by auction.identityString() with App lifecycle, so each auction's reminder toast
        // appears at most once per app process, however often invalidate runs.
        if (!TextUtils.isEmpty(remindInfo)) {
            // shown only once per auction during the app's lifetime
            Once.executeOnce(auction.identityString(),
                    () -> Toasts.show(mySelf(), remindInfo),
                    Once.LifeCycle.App);
        }
    }

    /**
     * Numbers of zero or less stop here with a toast, and no dialog or request is made.
     */
    private void onGuessPrice(long price) {
        if (price <= 0) {
            Toasts.show(this, "请输入价格");
            return;
        }

        AucDetail detail = detailOptional.get();
        Auction auction = auctionOptional.get();
        // The presenter holds the auction and detail captured when the dialog opens. The callback
        // below adds the new record to that same detail's record list, which invalidate then
        // reads.
        GuessAucDetailPresenter presenter = new GuessAucDetailPresenter(auction, detail);
        new ConfirmDialog.Builder(this)
                .message(presenter.getGuessTimesDescription(price))
                .positiveBtnName("确认猜价")
                .onPositiveClick((dialog, which) -> {
                    // Nothing is sent until the user taps the positive button. After the response,
                    // the returned UserRecord is appended and the whole screen is redrawn.
                    Request request = presenter.guessPrice(getContext(), price, (userRecord) -> {
                        List<UserRecord> userRecords = detail.getUserRecords();
                        userRecords.add(userRecord);

                        invalidate();
                    });

                    // The request's cancel is handed to beforeOnDestroy, tying the in-flight
                    // request to this activity's teardown.
                    beforeOnDestroy(request::cancel);
                })
                .show();
    }

    private void onPayDeposit() {
        // Needs a loaded auction. PayDeposit is built from it and passed to the payment screen
        // started for a result.
        PayDeposit payDeposit = PayDeposit.from(auctionOptional.get());
        PayGuessAuctionDepositActivity.start(this, payDeposit, REQUEST_PAY_DEPOSIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the deposit request code combined with PAY_RESULT_SUCCESS shows the toast. Every
        // other result is ignored here after the superclass has handled it.
        if (requestCode == REQUEST_PAY_DEPOSIT && resultCode == PayGuessAuctionDepositActivity.PAY_RESULT_SUCCESS) {
            Toasts.show(getContext(), PAY_DEPOSIT_SUCCESS_TOAST);
        }
    }

    @NonNull
    private Func2<Context, String, View> getImageItemSupplier(List<String> imageUrls) {
        // Called by StaticPagerAdapter for each URL. Each page inflates its own ImageView, loads
        // the URL center-cropped, and opens the browser over the full list on click.
        return (context, url) -> {
            ImageView item = (ImageView) View.inflate(context, R.layout.widget_image_view, null);
            item.setOnClickListener((v) -> browserImages(v.getContext(), imageUrls));
            ImageLoader.loadImage(context, url).centerCrop().into(item);
            return item;
        };
    }

    private void browserImages(Context context, List<String> imageUrls) {
        // The browser starts at the pager's current page, so it opens on the image that was
        // tapped.
        new ImageBrowser(context).setImageUrlList(imageUrls, mViewPager.getCurrentItem()).show();
    }

    private void scrollToGuessModule() {
        // Scrolls the pull-to-refresh's inner scroll view so the guess module's top sits at the
        // top of the viewport.
        mRefresh.getRefreshableView().scrollTo(0, mGuessModule.getTop());
    }
}

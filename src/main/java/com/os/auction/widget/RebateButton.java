/*
 * Drives a bid button through the states of a rebate auction, showing each state's text,
 * background and visibility and publishing every change on stateObserver. Presenter states arrive
 * through switchState and are mapped to the button's own State values. A click in BidNow runs the
 * bid-now listener and moves to ConfirmBid, which is reached only by clicking, and a click in
 * ConfirmBid runs the confirm listener. Click handling stays inside this class: the constructor
 * registers the button as its own listener, and the public setOnClickListener does nothing.
 */
package com.os.auction.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.os.auction.R;
import com.os.auction.modalpresenter.RebateAucDetailPresenter;
import com.os.auction.utils.Resources;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * rebate 按钮
 */
public class RebateButton extends Button implements View.OnClickListener {

    /**
     * Maps the four presenter states to button states; ConfirmBid has no entry here.
     */
    private Map<RebateAucDetailPresenter.RebateState, State> stateMap;
    private View.OnClickListener bidNowOnClickListener;
    private View.OnClickListener confirmBidClickListener;
    private State currentState;
    public PublishSubject<State> stateObserver;


    public RebateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateMap = new HashMap<>();

        stateMap.put(RebateAucDetailPresenter.RebateState.PreView, State.PreView);
        stateMap.put(RebateAucDetailPresenter.RebateState.BidNow, State.BidNow);
        stateMap.put(RebateAucDetailPresenter.RebateState.Finished, State.Finished);
        stateMap.put(RebateAucDetailPresenter.RebateState.Leading, State.Leading);

        // Both listeners start as empty lambdas so that onClick can call them before any setter
        // has run.
        bidNowOnClickListener = v -> {
        };
        confirmBidClickListener = v -> {
        };
        // The subject is created before the first switchState, so the initial PreView emission
        // happens before anyone can subscribe; callers that need the starting state should read
        // getCurrentState.
        stateObserver = PublishSubject.create();

        super.setOnClickListener(this);
        switchState(RebateAucDetailPresenter.RebateState.PreView);
    }

    public RebateButton(Context context) {
        this(context, null);
    }

    public RebateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void switchState(@NonNull RebateAucDetailPresenter.RebateState state) {
        switchState(stateMap.get(state));
    }

    private void switchState(State state) {
        // Switching to the current state does nothing: no value is emitted and the view is not
        // restyled.
        if (state != currentState) {
            currentState = state;
            // Subscribers are notified before visibility, background and text are applied.
            stateObserver.onNext(currentState);

            setVisibility(currentState.visibility);
            setBackgroundColor(currentState.background);
            setText(currentState.buttonName);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Completes the subject when the button leaves the window. The subject is not recreated,
        // so a reattached button keeps a completed stateObserver.
        stateObserver.onCompleted();
    }

    public Observable<State> observeStateChange() {
        return stateObserver.asObservable();
    }


    /**
     * get current State
     *
     * @return State
     */
    public State getCurrentState() {
        return currentState;
    }

    public void setOnConfirmBidClickListener(@NonNull View.OnClickListener confirmBidClickListener) {
        this.confirmBidClickListener = confirmBidClickListener;
    }

    public void setOnBidNowOnClickListener(@NonNull View.OnClickListener bidNowOnClickListener) {
        this.bidNowOnClickListener = bidNowOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only BidNow and ConfirmBid react to clicks. BidNow calls its listener first and then
        // moves to ConfirmBid, while ConfirmBid calls its listener and stays put, so repeated
        // clicks confirm again.
        if (currentState == State.BidNow) {
            bidNowOnClickListener.onClick(v);
            switchState(State.ConfirmBid);
        } else if (currentState == State.ConfirmBid) {
            confirmBidClickListener.onClick(v);
        }
    }

    /**
     * Changes only visibility and leaves currentState as it is, so a later switch to a different
     * state applies that state's visibility.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    @Deprecated
    public final void setOnClickListener(OnClickListener l) {

    }

    public enum State {
        /**
         * Each constant carries the background colour, label and visibility that switchState
         * applies; Finished hides the button with an empty label.
         */
        Leading(Color.parseColor("#F77E77"), "领先中", View.VISIBLE),
        BidNow(Resources.color(R.color.highlight), "立即出价", View.VISIBLE),
        ConfirmBid(Resources.color(R.color.highlight), "确认出价", View.VISIBLE),
        Finished(Color.TRANSPARENT, "", View.GONE),
        PreView(Color.parseColor("#F77E77"), "预展中", View.VISIBLE);

        final int background;
        final String buttonName;
        final int visibility;

        State(int background, String buttonName, int visibility) {
            this.background = background;
            this.buttonName = buttonName;
            this.visibility = visibility;
        }
    }


}

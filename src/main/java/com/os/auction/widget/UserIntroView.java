/*
 * Stacks intro pages in a FrameLayout and steps through them by bringing the next page to the
 * front: button n raises page n+1 for n from 1 to 6, and button 7 opens the tab screen on HOME.
 * Clicks on any of the seven page containers go to an empty handler. Binding happens in the
 * constructor, so the button handlers work once construction is done.
 */
package com.os.auction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.auction.R;
import com.os.auction.activity.TabActivity;
import com.os.auction.enums.Tab;

public class UserIntroView extends FrameLayout {

    @Bind(R.id.view_intro_2) View intro2;
    @Bind(R.id.view_intro_3) View intro3;
    @Bind(R.id.view_intro_4) View intro4;
    @Bind(R.id.view_intro_5) View intro5;
    @Bind(R.id.view_intro_6) View intro6;
    @Bind(R.id.view_intro_7) View intro7;
    @Bind(R.id.view_intro_btn_7) Button mViewIntroBtn7;

    /**
     * bringToFront moves the view to the end of its parent's child order, so it draws over its
     * siblings; for example, tapping button 1 shows page 2.
     */
    @OnClick(R.id.view_intro_btn_1)
    public void onBtn1Click(View v) {
        intro2.bringToFront();
    }

    @OnClick(R.id.view_intro_btn_2)
    public void onBtn2Click(View v) {
        intro3.bringToFront();
    }

    @OnClick(R.id.view_intro_btn_3)
    public void onBtn3Click(View v) {
        intro4.bringToFront();
    }

    @OnClick(R.id.view_intro_btn_4)
    public void onBtn4Click(View v) {
        intro5.bringToFront();
    }

    @OnClick(R.id.view_intro_btn_5)
    public void onBtn5Click(View v) {
        intro6.bringToFront();
    }

    @OnClick(R.id.view_intro_btn_6)
    public void onBtn6Click(View v) {
        intro7.bringToFront();
    }

    /**
     * Opens the tab screen on HOME; this view does not hide or remove itself.
     */
    @OnClick(R.id.view_intro_btn_7)
    public void onBtn7Click(View v) {
        gotoTab();
    }

    @OnClick({
            R.id.view_intro_1,
            R.id.view_intro_2,
            R.id.view_intro_3,
            R.id.view_intro_4,
            R.id.view_intro_5,
            R.id.view_intro_6,
            R.id.view_intro_7
    })
    public void onIntroContainerClick() {
    }

    public UserIntroView(Context context) {
        this(context, null);
    }

    public UserIntroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_user_intro, this);
        // Unlike the other widgets here, there is no edit-mode check, so binding also runs in the
        // layout editor.
        ButterKnife.bind(this);
    }

    /**
     * Replaces the listener that binding set on button 7, so onBtn7Click and its HOME navigation
     * no longer run. Passing null leaves button 7 with no click handler.
     */
    public void setOnLastIntroClickListener(OnClickListener onLastIntroClickListener) {
        mViewIntroBtn7.setOnClickListener(onLastIntroClickListener);
    }

    private void gotoTab() {
        // Uses this view's context to start TabActivity with HOME as the tab to show.
        TabActivity.startFotShowTab(getContext(), Tab.HOME);
    }
}

/*
 * Binds the name field, the ID field and the confirm button of the real-name screen, and routes
 * clicks on that button to onRealNameAuthClick. Unbinding nulls the three fields but leaves the
 * click listener attached to the button view.
 */
package com.os.auction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class RealNameAuthenticationActivity$$ViewBinder<T extends com.os.auction.activity.RealNameAuthenticationActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mNameEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.real_name_auth_name_et,
                "field 'mNameEt'"), R.id.real_name_auth_name_et, "field 'mNameEt'");
        target.mIdEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.real_name_auth_id_et,
                "field 'mIdEt'"), R.id.real_name_auth_id_et, "field 'mIdEt'");
        // A single lookup serves both the button field and its click handler. That is why the
        // description names both of them, so a missing id reports what depended on it.
        View view = (View) finder.findRequiredView(source, R.id.real_name_auth_agree_btn,
                "field 'mAgreeBtn' and method 'onRealNameAuthClick'");
        target.mAgreeBtn = (Button) finder.castView(view, R.id.real_name_auth_agree_btn, "field 'mAgreeBtn'");
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not send
        // two authentication requests.
        view.setOnClickListener(
                new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View v) {
                        target.onRealNameAuthClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mNameEt = null;
        target.mIdEt = null;
        target.mAgreeBtn = null;
    }
}

/*
 * Binds UserIntroView's intro pages and last button, and attaches click handlers through
 * DebouncingOnClickListener. Intro pages 1 to 7 forward clicks to onIntroContainerClick, buttons 1
 * to 6 call onBtn1Click to onBtn6Click, and button 7 calls onBtn7Click. Page 1 and buttons 1 to 6
 * are looked up only to receive listeners and are not stored. unbind clears the stored references
 * but leaves the listeners on the views.
 */
package com.os.auction.widget;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.auction.R;

public class UserIntroView$$ViewBinder<T extends UserIntroView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView already returns a View, so the View-typed intro fields need no cast.
        // The description names both the field and the method for the error raised when the id is
        // missing.
        target.intro2 = finder.findRequiredView(source, R.id.view_intro_2, "field 'intro2' and method 'onIntroContainerClick'");
        // The debouncing listener ignores rapid repeat clicks, and its on/off flag is shared by
        // all such listeners, so a double tap does not run two handlers.
        target.intro2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onIntroContainerClick();
            }
        });
        target.intro3 = finder.findRequiredView(source, R.id.view_intro_3, "field 'intro3' and method 'onIntroContainerClick'");
        target.intro3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onIntroContainerClick();
            }
        });
        target.intro4 = finder.findRequiredView(source, R.id.view_intro_4, "field 'intro4' and method 'onIntroContainerClick'");
        target.intro4.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onIntroContainerClick();
            }
        });
        target.intro5 = finder.findRequiredView(source, R.id.view_intro_5, "field 'intro5' and method 'onIntroContainerClick'");
        target.intro5.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onIntroContainerClick();
            }
        });
        target.intro6 = finder.findRequiredView(source, R.id.view_intro_6, "field 'intro6' and method 'onIntroContainerClick'");
        target.intro6.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onIntroContainerClick();
            }
        });
        target.intro7 = finder.findRequiredView(source, R.id.view_intro_7, "field 'intro7' and method 'onIntroContainerClick'");
        target.intro7.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onIntroContainerClick();
            }
        });
        // Button 7 is stored and cast because its field is typed Button; castView fails if the
        // view is not a Button.
        view = finder.findRequiredView(source, R.id.view_intro_btn_7, "field 'mViewIntroBtn7' and method 'onBtn7Click'");
        target.mViewIntroBtn7 = finder.castView(view, R.id.view_intro_btn_7, "field 'mViewIntroBtn7'");
        // This listener is replaced if setOnLastIntroClickListener is called later, since a view
        // holds only one click listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtn7Click(p0);
            }
        });
        // Page 1 has no field, so the view is used only to attach the listener.
        view = finder.findRequiredView(source, R.id.view_intro_1, "method 'onIntroContainerClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onIntroContainerClick();
            }
        });
        // Buttons 1 to 6 also get listeners only; the handler receives the clicked button as its
        // View.
        view = finder.findRequiredView(source, R.id.view_intro_btn_1, "method 'onBtn1Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtn1Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_intro_btn_2, "method 'onBtn2Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtn2Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_intro_btn_3, "method 'onBtn3Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtn3Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_intro_btn_4, "method 'onBtn4Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtn4Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_intro_btn_5, "method 'onBtn5Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtn5Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_intro_btn_6, "method 'onBtn6Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBtn6Click(p0);
            }
        });
    }

    /**
     * Only the seven fields are nulled. The listeners stay attached and still reference target.
     */
    @Override public void unbind(T target) {
        target.intro2 = null;
        target.intro3 = null;
        target.intro4 = null;
        target.intro5 = null;
        target.intro6 = null;
        target.intro7 = null;
        target.mViewIntroBtn7 = null;
    }
}

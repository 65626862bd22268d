/*
 * Common base for the app's activities. It reapplies the app font whenever content is set and
 * reports resume and pause to StatService unless shouldStat says otherwise. It also runs
 * registered cleanup actions just before the framework's onDestroy. Subclasses queue teardown
 * through beforeOnDestroy instead of overriding onDestroy.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.os.auction.utils.FontManager;
import com.os.soft.rad.activity.AbstractBaseActivity;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseActivity extends AbstractBaseActivity {
    /**
     * The key is built from the runtime class, so each subclass gets its own. For example,
     * BankListActivity yields "com.os.auction.activity.BankListActivity_cancel_on_finish".
     */
    protected final String CANCEL_ON_FINISH = this.getClass().getName() + "_cancel_on_finish";
    /**
     * LinkedHashSet runs the hooks in the order they were added, and stores the same Runnable
     * instance only once.
     */
    private final Set<Runnable> beforeOnDestroyHookActions = new LinkedHashSet<>();

    @Override
    @Deprecated
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The font change comes after super.setContentView, because the views it walks exist only
        // after inflation.
        super.setContentView(layoutResID);
        FontManager.changeFont(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        FontManager.changeFont(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        FontManager.changeFont(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldStat()) {
            StatService.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (shouldStat()) {
            StatService.onPause(this);
        }
    }

    protected final void beforeOnDestroy(@NonNull Runnable operation) {
        synchronized (beforeOnDestroyHookActions) {
            beforeOnDestroyHookActions.add(operation);
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (beforeOnDestroyHookActions) {
            // Hooks run under the same lock that registration uses, then are cleared, all before
            // super.onDestroy. A hook that calls beforeOnDestroy while running would modify the
            // set during iteration.
            for (Runnable action : beforeOnDestroyHookActions) {
                action.run();
            }

            beforeOnDestroyHookActions.clear();
        }

        super.onDestroy();
    }

    protected final Context getContext() {
        return this;
    }

    protected final Activity mySelf() {
        return this;
    }

    /**
     * Subclasses return false to skip the StatService resume and pause calls.
     */
    protected boolean shouldStat() {
        return true;
    }
}

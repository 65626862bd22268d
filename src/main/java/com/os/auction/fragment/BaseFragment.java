/*
 * Base fragment that applies FontManager to every created view and, when a subclass's needStat
 * returns true, reports page start and end to Baidu StatService from onResume and onPause.
 * Subclasses register cleanup Runnables with beforeOnDestroyView. onDestroyView runs them in
 * registration order, then clears the set and calls super.onDestroyView.
 */
package com.os.auction.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.os.auction.utils.FontManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseFragment extends Fragment{
    protected final String CANCEL_BEFORE_ON_DESTROY_VIEW = this.getClass().getName()+"-cancel_on_finish";
    /**
     * A LinkedHashSet keeps insertion order and ignores a second add of the same Runnable object.
     */
    private final Set<Runnable> beforeOnDestroyViewHookActions = new LinkedHashSet<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FontManager.changeFont(view);
    }

    protected String getStatPageName(){
        return this.getClass().getName();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needStat()){
            StatService.onPageStart(getActivity(), getStatPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(needStat()){
            StatService.onPageEnd(getActivity(), getStatPageName());
        }
    }

    protected final void beforeOnDestroyView(@NonNull Runnable r){
        // Synchronized because hooks may be added from any thread while onDestroyView iterates.
        synchronized (beforeOnDestroyViewHookActions){
            beforeOnDestroyViewHookActions.add(r);
        }
    }

    @Override
    public void onDestroyView() {
        // Hooks run before super.onDestroyView and before subclasses unbind their views.
        // AuctionListFragment therefore cancels its subscriptions and requests while its bound
        // fields are still set.
        synchronized (beforeOnDestroyViewHookActions){
            for (Runnable runnable : beforeOnDestroyViewHookActions) {
                runnable.run();
            }
            beforeOnDestroyViewHookActions.clear();
        }
        super.onDestroyView();
    }

    /**
     * Defaults to false, so only subclasses that override it send page statistics.
     */
    protected boolean needStat(){
        return false;
    }
}

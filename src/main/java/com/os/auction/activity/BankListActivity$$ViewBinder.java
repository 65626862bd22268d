/*
 * Connects four views of the bank-picking screen to the target activity's fields, and later
 * releases them. bind looks up each id with findRequiredView, which makes ButterKnife fail when
 * the id is absent from the inflated layout. It then casts the view to the field's type. unbind
 * sets the same four fields back to null.
 */
package com.os.auction.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.widget.Sidebar;

public class BankListActivity$$ViewBinder<T extends BankListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mSearchView
            = finder.castView(finder.<EditText>findRequiredView(source, R.id.bank_search, "field 'mSearchView'"), R.id.bank_search, "field 'mSearchView'");
        target.mListView
            = finder.castView(finder.<ListView>findRequiredView(source, R.id.bank_list, "field 'mListView'"), R.id.bank_list, "field 'mListView'");
        target.mSideBar = finder.castView(finder.<Sidebar>findRequiredView(source, R.id.bank_sidebar, "field 'mSideBar'"), R.id.bank_sidebar, "field 'mSideBar'");
        target.mSearchEmpty= finder.castView(finder.<TextView>findRequiredView(source, R.id.bank_search_empty, "field 'mSearchEmpty'"), R.id.bank_search_empty, "field 'mSearchEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field bound above means the activity no longer holds views from a
        // torn-down layout. A field added to bind needs a matching line here.
        target.mSearchView = null;
        target.mListView = null;
        target.mSideBar = null;
        target.mSearchEmpty =null;
    }
}

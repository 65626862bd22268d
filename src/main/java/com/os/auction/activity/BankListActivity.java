/*
 * Shows a searchable list of bank names and returns the chosen name to the activity that started
 * it for a result. The full list is loaded once, and every shown list passes through showBankList,
 * which swaps the adapter's data and sets sidebar visibility. Pressing Enter runs a search.
 * Clearing the field restores the full list. Tapping a row sets RESULT_OK with the name and
 * finishes.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.adapter.BankAdapter;
import com.os.auction.bo.BankListBo;
import com.os.auction.utils.SimpleTextWatcher;
import com.os.auction.widget.Sidebar;

import java.util.List;

public class BankListActivity extends BaseActivity {
    @Bind(R.id.bank_search)
    EditText mSearchView;
    @Bind(R.id.bank_list)
    ListView mListView;
    @Bind(R.id.bank_sidebar)
    Sidebar mSideBar;
    @Bind(R.id.bank_search_empty)
    TextView mSearchEmpty;

    /**
     * The full list is fetched once, when the activity is constructed. Both search and the
     * clear-text reset read from this list.
     */
    private final List<String> sourceBankList = BankListBo.getBankList();
    private BankAdapter mBankAdapter = new BankAdapter();

    /**
     * Callers read the picked name in onActivityResult under BankCardActivity.BANK_RESULT_KEY,
     * using the requestCode given here.
     */
    public static void startForPickBank(Activity aty, int requestCode) {
        Intent intent = new Intent(aty, BankListActivity.class);

        aty.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);

        // Binding must follow setContentView, because the views are looked up in the layout set
        // just before.
        ButterKnife.bind(this);

        {
            mListView.setAdapter(mBankAdapter);
            mListView.setDivider(null);
            mListView.setFastScrollEnabled(false);
            mSideBar.setListView(mListView);
        }

        // When the adapter holds no rows, the list shows mSearchEmpty, whose text search() sets to
        // quote the failed query.
        mListView.setEmptyView(mSearchEmpty);
        mListView.setOnItemClickListener((adapterView, view, index, longId) -> {
            // The index is taken from the adapter, so after a search it refers to the filtered
            // list, not sourceBankList.
            setResult(Activity.RESULT_OK, new Intent()
                    .putExtra(BankCardActivity.BANK_RESULT_KEY, mBankAdapter.getItem(index)));
            finish();
        });

        mSearchView.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Returning true consumes Enter so the field does not handle it. Any other key returns
            // false and passes through.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                search(mSearchView.getText().toString());

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });

        mSearchView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only an empty field triggers a refresh. Typing does not filter until Enter is
                // pressed.
                if (TextUtils.isEmpty(editable.toString())) {
                    showBankList(sourceBankList);
                }
            }
        });

        showBankList(sourceBankList);
    }

    private void search(String query) {
        List<String> result = BankListBo.searchFromBankList(query, sourceBankList);
        // The empty-view message quotes the query. It is set before showing the result so it is
        // ready if the result is empty.
        String empty = "没有找到\"" + query + "\"";
        mSearchEmpty.setText(empty);

        showBankList(result);
    }

    private void showBankList(@NonNull List<String> bankList) {
        mBankAdapter.setupBankList(bankList);
        // INVISIBLE hides the sidebar but keeps its layout space when no bank matches.
        mSideBar.setVisibility(bankList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }
}

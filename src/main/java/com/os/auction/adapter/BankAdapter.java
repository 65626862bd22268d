/*
 * Shows bank names sorted by BankListBo.PINYIN_COMPARATOR and lets a fast-scroll list jump by
 * first letter. setupBankList replaces the data, rebuilds the section array from each name's first
 * pinyin letter, then notifies the list. getPositionForSection maps a section back to the first
 * matching row. Rows reuse inflated views through a ViewItem kept in the view's tag.
 */
package com.os.auction.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.os.auction.R;
import com.os.auction.bo.BankListBo;
import com.os.auction.utils.FontManager;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class BankAdapter extends BaseAdapter implements SectionIndexer {

    private List<String> mBankList = new ArrayList<>();
    private String[] sections = {};

    /**
     * Copies the input into the adapter's own list, so later changes to the caller's list do not
     * reach the rows. Sections must be rebuilt after sorting and before notifying, so the index
     * matches the new data.
     */
    public void setupBankList(List<String> bankList) {
        mBankList.clear();
        mBankList.addAll(bankList);
        Collections.sort(mBankList, BankListBo.PINYIN_COMPARATOR);
        setupSections();
        notifyDataSetChanged();
    }

    private void setupSections() {
        // Names whose first letters map to "Z", "G" and "Z" give the sections {"G", "Z"}: the
        // TreeSet drops the duplicate and orders the rest.
        List<String> sectionList =
                FluentIterable.from(mBankList).transform(BankListBo::getFirstLetterInPinYin).toList();
        TreeSet<String> treeSet = new TreeSet<>(sectionList);
        sections = new String[treeSet.size()];
        sections = treeSet.toArray(sections);
    }

    @Override
    public int getCount() {
        return mBankList.size();
    }

    @Override
    public String getItem(int position) {
        return mBankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem item;
        if (convertView == null) {
            // A new row stores its ViewItem in the tag, so recycled rows skip findViewById.
            convertView = View.inflate(parent.getContext(), R.layout.holder_bank_item, null);
            item = new ViewItem(convertView);
            convertView.setTag(item);
        } else {
            item = (ViewItem) convertView.getTag();
        }
        item.setBankName(getItem(position));
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans the sorted names for the first one whose first character's pinyin starts with the
        // section letter; Iterables.indexOf returns -1 when none matches.
        return Iterables.indexOf(mBankList,
                it -> Pinyin.toPinyin(it.charAt(0)).startsWith(sections[sectionIndex]));
    }

    @Override
    public int getSectionForPosition(int position) {
        return 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    private static class ViewItem {

        TextView bankName;

        public ViewItem(View holderView) {
            bankName = (TextView) holderView.findViewById(R.id.bank_name);
            FontManager.changeFont(bankName);
        }

        public void setBankName(String name) {
            this.bankName.setText(name);
        }
    }
}

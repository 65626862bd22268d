/*
 * Bus message carrying which tab changed and whether it became checked; TabBar posts it, and
 * TabFragmentLayout reads both final fields.
 */
package com.os.auction.widget;

import com.os.auction.enums.Tab;

class TabChangeEvent {
    final Tab tab;
    final boolean isChecked;

    public TabChangeEvent(Tab tab, boolean isChecked) {
        this.tab = tab;
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        return "TabChangeEvent{" +
                "tab=" + tab +
                ", isChecked=" + isChecked +
                '}';
    }
}

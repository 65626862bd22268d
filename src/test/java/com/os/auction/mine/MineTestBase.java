package com.os.auction.mine;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.os.auction.AppTestBase;
import com.os.auction.R;
import com.os.auction.activity.EditDeliveryAddressActivity;

/** Helpers of the "mine" tests: pages of the screens with tabs, the address form. */
public abstract class MineTestBase extends AppTestBase {

    /** Taps the indicator's tab with the title and gives the view of the page it shows. */
    protected static View page(Activity activity, int indicatorId, int pagerId, String title) {
        ViewGroup indicator = activity.findViewById(indicatorId);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            if (texts(indicator.getChildAt(i)).equals(title + "\n")) {
                indicator.getChildAt(i).performClick();
            }
        }
        ViewPager pager = activity.findViewById(pagerId);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Types the address form's fields and taps save. */
    protected static void fill(EditDeliveryAddressActivity edit, String name, String phone, String detail, String zip) {
        type(edit, R.id.at_edit_delivery_consignee_name, name);
        type(edit, R.id.at_edit_delivery_phone_number, phone);
        type(edit, R.id.at_edit_delivery_detail_address, detail);
        type(edit, R.id.at_edit_delivery_postcode, zip);
        edit.findViewById(R.id.at_edit_delivery_save_btn).performClick();
    }
}

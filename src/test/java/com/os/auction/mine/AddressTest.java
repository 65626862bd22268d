/*
 * Checks the delivery address screens against the test server. The first test seeds a default
 * address through the API, adds a second one with the region picker, edits it, makes it the
 * default and deletes the first, then reads the saved addresses back from the server. The second
 * test runs a table of invalid forms through the shared fill helper and expects a specific toast
 * for each, with the form left open. The pick helper turns a NumberPicker and then calls its
 * change listener itself.
 */
package com.os.auction.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.os.auction.R;
import com.os.auction.activity.DeliveryAddressActivity;
import com.os.auction.activity.EditDeliveryAddressActivity;
import com.os.auction.activity.PersonalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Delivery addresses: add with the region picker, edit, set the default, delete; the form's checks. */
public class AddressTest extends MineTestBase {

    @Test
    public void addEditSetDefaultAndDeleteAddresses() {
        String mobile = freshMobile();
        String token = newUser(mobile, 0, false, false);
        // The first address is seeded before login, already marked as default, so the list shows
        // it on opening.
        api("addaddr", "token", token, "name", "王一", "phone", "13800000001", "region", "北京市 北京市 东城区",
                "address", "长安街1号", "zipCode", "100000", "isDefault", 1);
        logIn(mobile, "abc123");
        openMine().findViewById(R.id.fg_mine_edit).performClick();
        next(PersonalActivity.class).findViewById(R.id.personal_modify_delivery_address).performClick();
        DeliveryAddressActivity addresses = next(DeliveryAddressActivity.class);
        ListView list = addresses.findViewById(R.id.at_delivery_list);
        row(list, "王一");

        addresses.findViewById(R.id.view_add_new_address).performClick();
        EditDeliveryAddressActivity add = forResult(addresses, EditDeliveryAddressActivity.class);
        add.findViewById(R.id.at_edit_delivery_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picks province, city and region in that order, each after the previous picker's change
        // listener has run.
        pick(picker, R.id.dialog_address_province_picker, "广东省");
        pick(picker, R.id.dialog_address_city_picker, "深圳市");
        pick(picker, R.id.dialog_address_region_picker, "南山区");
        picker.findViewById(R.id.dialog_address_confirm).performClick();
        assertEquals("广东省 深圳市 南山区", ((TextView) add.findViewById(R.id.at_edit_delivery_area)).getText().toString());
        fill(add, "李二", "13800000002", "科技路1号", "518000");
        waitUntil(add::isFinishing);
        assertEquals("保存成功", toast());
        // Hands the form's result back to the address list, whose new row the next line looks for.
        giveResult(addresses, add);
        // The row shows the region and the detail address joined by a space.
        row(list, "广东省 深圳市 南山区 科技路1号");

        row(list, "李二").findViewById(R.id.view_delivery_item_edit_tv).performClick();
        EditDeliveryAddressActivity edit = forResult(addresses, EditDeliveryAddressActivity.class);
        assertEquals("13800000002", ((TextView) edit.findViewById(R.id.at_edit_delivery_phone_number)).getText().toString());
        type(edit, R.id.at_edit_delivery_detail_address, "科技路9号");
        edit.findViewById(R.id.at_edit_delivery_save_btn).performClick();
        waitUntil(edit::isFinishing);
        giveResult(addresses, edit);
        // The check box on the edited row makes it the default address.
        row(list, "科技路9号").findViewById(R.id.view_delivery_item_check_box).performClick();
        waitForToast("成功设置默认收货地址");

        row(list, "王一").findViewById(R.id.view_delivery_item_delete_tv).performClick();
        // Confirms the delete in the dialog it opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_configurable_positive_btn).performClick();
        waitUntil(() -> !texts(list).contains("王一"));

        // Only the edited address is left on the server, and it is now the default.
        JSONArray saved = (JSONArray) api("myAddrs", "token", token);
        assertEquals(1, saved.size());
        JSONObject left = saved.getJSONObject(0);
        assertEquals("广东省 深圳市 南山区", left.getString("region"));
        assertEquals("科技路9号", left.getString("address"));
        assertTrue(left.getBooleanValue("isDefault"));
    }

    @Test
    public void theFormRefusesMissingOrMalformedFields() {
        // Opened on its own, with an extra keyed by Boolean's class name set to true.
        EditDeliveryAddressActivity edit = start(EditDeliveryAddressActivity.class,
                new Intent(app(), EditDeliveryAddressActivity.class).putExtra(Boolean.class.getName(), true));
        TextView area = edit.findViewById(R.id.at_edit_delivery_area);
        // Columns are name, phone, region, detail address, zip code and the expected toast; each
        // row leaves out or spoils one field: a 10-digit phone, an 11-digit phone starting with 2,
        // or a 5-digit zip.
        String[][] cases = {
                {"", "13800000002", "广东省 深圳市 南山区", "科技路1号", "518000", "请填写收件人"},
                {"李二", "", "广东省 深圳市 南山区", "科技路1号", "518000", "请填写手机号码"},
                {"李二", "1380000000", "广东省 深圳市 南山区", "科技路1号", "518000", "手机号码不正确"},
                {"李二", "23800000002", "广东省 深圳市 南山区", "科技路1号", "518000", "手机号码不正确"},
                {"李二", "13800000002", "", "科技路1号", "518000", "请选择所属地区"},
                {"李二", "13800000002", "广东省 深圳市 南山区", "", "518000", "请填写详细地址"},
                {"李二", "13800000002", "广东省 深圳市 南山区", "科技路1号", "", "请填写邮政编码"},
                {"李二", "13800000002", "广东省 深圳市 南山区", "科技路1号", "51800", "邮政编码不正确"},
        };
        for (String[] c : cases) {
            // The region is set on the text view directly instead of through the picker.
            area.setText(c[2]);
            fill(edit, c[0], c[1], c[3], c[4]);
            // Lets the toast post before it is read.
            idle();
            // The expected text is also the failure message, so a failure names the case.
            assertEquals(c[5], c[5], toast());
            // A rejected form must stay open.
            assertFalse(edit.isFinishing());
        }
    }

    /** Turns the picker to the name as a user's swipe does: the value, then the change listener. */
    private static void pick(Dialog dialog, int id, String name) {
        NumberPicker picker = dialog.findViewById(id);
        int old = picker.getValue();
        // -1 when the name is not among the picker's displayed values.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(name);
        assertTrue(name, index >= 0);
        // setValue doesn't notify the change listener, so the listener is called by hand below.
        picker.setValue(index);
        // The listener is read from the picker's private field through reflection.
        NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(picker, "mOnValueChangeListener");
        // A picker with no listener set just keeps the value.
        if (listener != null) {
            listener.onValueChange(picker, old, index);
        }
    }
}

/*
 * Checks binding a bank card from the withdraw screen. The commit button refuses each missing
 * field in order: card number, bank, area, then branch. The bank picker is driven through its side
 * bar and its search box, the area through its dialog, and the branch by typing. The bound card
 * then comes back to the withdraw screen and is checked on the server. touchLetter fakes a tap on
 * the side bar's letter band, and search() types text and sends Enter.
 */
package com.os.auction.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.os.auction.R;
import com.os.auction.activity.BankCardActivity;
import com.os.auction.activity.BankListActivity;
import com.os.auction.activity.WithdrawActivity;
import com.os.auction.pay.PayTestBase;
import com.os.auction.widget.Sidebar;

import org.junit.Test;

/**
 * W4: binding a bank card from the withdraw screen, with the bank picker (sorted and indexed by pinyin initials,
 * searched on Enter; the built-in list first, the server's once it has been fetched).
 */
public class BankCardTest extends PayTestBase {

    private static void commit(BankCardActivity card, String refusal) {
        // Taps commit and waits for the toast named by refusal. The success toast is waited for
        // the same way.
        click(card, R.id.at_bank_card_btn_commit);
        waitForToast(refusal);
    }

    /** Touches the side bar's letter (A to Z, top to bottom). */
    private static void touchLetter(Sidebar bar, char letter) {
        // The bar is drawn once, at its own size, into a bitmap that is thrown away, before it is
        // touched.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Each letter takes one 26th of the height, rounded down by integer division, and the
        // touch lands mid-band. For example, height 520 gives 20 px per band, so 'Z' is at 25.5 ×
        // 20 = 510.
        float y = bar.getHeight() / 26 * (letter - 'A' + 0.5f);
        long now = SystemClock.uptimeMillis();
        // The down and the up events fall on the same point, 10 px from the left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static void search(BankListActivity banks, String text) {
        EditText box = banks.findViewById(R.id.bank_search);
        box.setText(text);
        // Only the key-down of Enter is sent; the list must search on it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void bindsACardPickedFromTheBankList() {
        String token = newUserLoggedIn(freshMobile(), 0, true, true);
        WithdrawActivity withdraw = openWithdraw("0");
        click(withdraw, R.id.at_withdraw_choose_card_container);
        BankCardActivity card = next(BankCardActivity.class);
        EditText owner = card.findViewById(R.id.at_bank_card_input_owner_name);
        // For a logged-in user with a real name, the owner field shows the masked name and cannot
        // be edited.
        assertEquals("李**", owner.getText().toString());
        assertFalse(owner.isEnabled());
        commit(card, "请填写银行卡号");
        type(card, R.id.at_bank_card_input_card_no, "6222020200112233445");
        commit(card, "请选择开户银行");

        click(card, R.id.at_bank_card_input_bank_container);
        BankListActivity banks = next(BankListActivity.class);
        ListView list = banks.findViewById(R.id.bank_list);
        // Touching 'Z' must scroll the list so that its first visible item is a bank under Z.
        touchLetter(banks.findViewById(R.id.bank_sidebar), 'Z');
        idle();
        assertEquals("渣打银行", list.getAdapter().getItem(list.getFirstVisiblePosition()));
        search(banks, "农商");
        // "农商" narrows the list to one bank, and its name is shown.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        waitForText(banks, "上海农商银行");
        search(banks, "招行");
        // With no match, the screen names the search text in its not-found message.
        waitForText(banks, "没有找到\"招行\"");
        search(banks, "招商");
        assertEquals(1, list.getAdapter().getCount());
        clickRow(list, "招商银行");
        // giveResult hands the picker's result back to the card screen.
        giveResult(card, banks);
        waitForText(card, "招商银行");
        click(card, R.id.at_bank_card_input_bank_container);
        ListView again = next(BankListActivity.class).findViewById(R.id.bank_list);
        // On the second opening, the first item follows the server's list, fetched by the first
        // picker, not the built-in order.
        assertEquals("光大银行", again.getAdapter().getItem(0));
        commit(card, "请选择开户地区");

        click(card, R.id.at_bank_card_input_area_container);
        // The dialog is confirmed without a choice, so its default area is taken.
        clickInDialog(R.id.dialog_address_confirm);
        waitForText(card, "北京市 北京市 东城区");
        commit(card, "请选择开户支行");
        type(card, R.id.at_bank_card_choose_branch, "东城支行");
        commit(card, "绑定成功");
        // The card screen's result goes back to the withdraw screen, which shows the bound card.
        giveResult(withdraw, card);
        String shown = shown(withdraw);
        // The card number keeps its first and last four digits; the rest are starred.
        assertTrue(shown, shown.contains("开户银行  招商银行") && shown.contains("银行卡号  6222***********3445")
                && shown.contains("真实姓名  李**"));
        // The typed branch must be stored on the server.
        assertEquals("东城支行", ((JSONArray) api("myBanks", "token", token)).getJSONObject(0).getString("bankBranch"));
    }

    @Test
    public void withNoUserHeldTheOwnerNameIsTypedAndAskedFor() {
        // Opened directly with no user logged in, the owner field is editable, and the name is
        // asked for before the card number.
        BankCardActivity card = start(BankCardActivity.class);
        assertTrue(card.findViewById(R.id.at_bank_card_input_owner_name).isEnabled());
        commit(card, "请填写持卡人姓名");
        type(card, R.id.at_bank_card_input_owner_name, "王五");
        commit(card, "请填写银行卡号");
    }
}

/*
 * Shows a full-width dialog at the bottom of the screen with three linked NumberPickers for
 * province, city and area, filled from the list AddressBo returns. Changing the province refills
 * the city picker and, through onCityChanged, the area picker; changing the city refills only the
 * areas. Every refill moves that picker back to its first entry. The pickers hold indexes into the
 * nested lists, and currentCities and currentAreas turn the selected values back into list
 * entries. On confirm, the displayed names are read back, blanks are dropped, and the result is
 * passed to the callback.
 */
package com.os.auction.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.os.auction.R;
import com.os.auction.bo.AddressBo;
import com.os.auction.pojo.SimpleAddress;
import com.os.auction.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Province → city → area picker over AddressBo.getAddressList(). Confirm passes the chosen names
 * joined by spaces, e.g. "省 市 区", and dismisses; cancel only dismisses.
 */
public class PickAddressDialog extends Dialog {

    private final List<SimpleAddress> mProvinces;
    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private final NumberPicker mRegionPicker;

    public PickAddressDialog(Activity activity, final Action1<String> onPicked) {
        super(activity, R.style.PickAddressDialog);
        setContentView(R.layout.dialog_address_selector);
        // Set on the window after setContentView, so the dialog sits at the bottom and spans the
        // full screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mProvinces = AddressBo.getAddressList();
        mProvincePicker = (NumberPicker) findViewById(R.id.dialog_address_province_picker);
        mCityPicker = (NumberPicker) findViewById(R.id.dialog_address_city_picker);
        mRegionPicker = (NumberPicker) findViewById(R.id.dialog_address_region_picker);

        List<String> provinceNames = new ArrayList<>();
        for (SimpleAddress province : mProvinces) {
            provinceNames.add(province.provinceName());
        }
        fill(mProvincePicker, provinceNames);
        // Called once before the listeners are attached, so the city and area pickers start filled
        // for the first province instead of empty.
        onProvinceChanged();

        mProvincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> onProvinceChanged());
        mCityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onCityChanged());

        findViewById(R.id.dialog_address_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_address_confirm).setOnClickListener(v -> {
            onPicked.call(getPickedRegion());
            dismiss();
        });
        FontManager.changeFont(PickAddressDialog.this);
    }

    private List<SimpleAddress.City> currentCities() {
        // With no provinces, the province picker still shows one blank entry at value 0, and
        // get(0) would fail on the empty list; returning an empty list also leaves the lower
        // levels blank.
        return mProvinces.isEmpty() ? new ArrayList<>()
                : mProvinces.get(mProvincePicker.getValue()).cities();
    }

    private List<SimpleAddress.Area> currentAreas() {
        List<SimpleAddress.City> cities = currentCities();
        // Same guard one level down; the city picker's value indexes this province's list, because
        // onProvinceChanged refilled it from that same list.
        return cities.isEmpty() ? new ArrayList<>() : cities.get(mCityPicker.getValue()).areas();
    }

    private void onProvinceChanged() {
        List<String> cityNames = new ArrayList<>();
        for (SimpleAddress.City city : currentCities()) {
            cityNames.add(city.cityName());
        }
        fill(mCityPicker, cityNames);
        onCityChanged();
    }

    private void onCityChanged() {
        List<String> areaNames = new ArrayList<>();
        for (SimpleAddress.Area area : currentAreas()) {
            areaNames.add(area.areaName());
        }
        fill(mRegionPicker, areaNames);
    }

    private String getPickedRegion() {
        List<String> names = new ArrayList<>();
        for (NumberPicker picker : new NumberPicker[]{mProvincePicker, mCityPicker, mRegionPicker}) {
            // Reads the displayed text rather than the lists, so the blank placeholder of an empty
            // level comes back as "" and is skipped. Example: province A, city B and no areas
            // gives "A B".
            String name = picker.getDisplayedValues()[picker.getValue()];
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        return TextUtils.join(" ", names);
    }

    /**
     * A level without entries shows one blank entry, which the picked region leaves out.
     */
    private static void fill(NumberPicker picker, List<String> names) {
        if (names.isEmpty()) {
            names.add("");
        }
        // The old array is dropped before the range changes, so no step pairs a range with a
        // displayed array of a different length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[names.size()]));
        // Resetting here is why refilling a parent level always moves its children back to their
        // first entry.
        picker.setValue(0);
    }
}

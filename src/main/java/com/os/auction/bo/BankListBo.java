/*
 * Supplies the bank names used for selection and search, plus a pinyin comparator and a
 * first-letter helper for grouping them. getBankList starts a background refresh that caches the
 * server's JSON array in SharedPreferences, then at once returns whatever is already cached. While
 * nothing is stored, it falls back to the built-in list. Because the refresh finishes later, its
 * result only shows up on a later call.
 */
package com.os.auction.bo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.promeg.pinyinhelper.Pinyin;
import com.os.auction.enums.ResultCode;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

/**
 * 银行列表提供
 */
public class BankListBo {

  private static final String BANK_LIST_PREF_KEY = "bank_list_pre_key";
  /**
   * Orders names by the pinyin of their first character only, so two banks starting with the same
   * character compare equal. An empty string throws at charAt(0).
   */
  public static final Comparator<String> PINYIN_COMPARATOR = new Comparator<String>() {
    @Override
    public int compare(String left, String right) {
      return Pinyin.toPinyin(left.charAt(0)).compareTo(Pinyin.toPinyin(right.charAt(0)));
    }
  };

  /**
   * Arrays.asList gives a fixed-size list, and getBankList returns this very instance, so adding
   * to or removing from that result throws UnsupportedOperationException.
   */
  private static List<String> DEFAULT_BANK_LISTS = Arrays.asList("北京农村商业银行", "包商银行", "北京银行", "渤海银行", "城市商业银行", "城市信用社", "村镇银行", "重庆三峡银行", "长沙银行", "重庆农村商业银行",
      "重庆银行", "长安银行", "东莞银行", "东亚银行", "鄂尔多斯银行", "福建海峡银行", "富滇银行", "贵阳农村商业银行", "广发银行", "广东南粤银行", "广州银行", "广州农村商业银行", "广西北部湾银行", "杭州银行",
      "徽商银行", "汉口银行", "华夏银行", "华一银行", "恒丰银行", "华商银行", "哈尔滨银行", "河北银行", "吉林银行", "江苏常熟农村商业银行", "锦州银行", "交通银行", "江苏银行", "晋商银行", "临商银行", "龙江银行",
      "洛阳银行", "兰州银行", "柳州银行", "绵阳市商业银行", "农村信用联社", "农村商业银行", "南阳市商业银行", "宁夏银行", "宁夏黄河农村商业银行", "宁波银行", "内蒙古银行", "农村合作银行", "南京银行", "平安银行",
      "青海银行", "青岛国际银行","齐商银行","青岛银行", "上海农村商业银行", "上海银行", "盛京银行", "苏州银行", "上海农商银行", "上海浦东发展银行", "天津银行", "天津农村商业银行", "台州银行", "威海市商业银行",
      "乌鲁木齐市商业银行", "温州银行", "潍坊银行", "兴业银行", "烟台银行", "营口银行", "工商银行", "张家口市商业银行", "渣打银行", "建设银行", "中信银行", "农业银行", "郑州银行", "浙江稠州商业银行", "民生银行",
      "浙商银行", "光大银行", "招商银行", "浙江民泰商业银行", "中国银行", "邮政储蓄银行");

  public static List<String> getBankList() {
    freshBankList();
    String jsonString = SharedPreferencesUtils.getPreference(BANK_LIST_PREF_KEY, "");
    return TextUtils.isEmpty(jsonString) ? DEFAULT_BANK_LISTS : JSON.parseArray(jsonString, String.class);
  }

  /**
   * Saves the server's raw JSON string under the shared key only on a success code. On any other
   * code the previous cache stays, and no error handler is passed.
   */
  private static void freshBankList() {
    RequestManager.newRequest("banklist", String.class, new RequestParams(), new Action1<OSResponse<String>>() {
      @Override
      public void call(OSResponse<String> response) {
        if (ResultCode.isSuccess(response.getCode())) {
          SharedPreferencesUtils.savePreference(BANK_LIST_PREF_KEY, response.getObj());
        }
      }
    });
  }

  /**
   * Returns the first letter of the pinyin of the first character, e.g. for 北京银行 the letter that
   * the pinyin of 北 begins with. An empty source throws.
   */
  public static String getFirstLetterInPinYin(@NonNull String source) {
    return String.valueOf(Pinyin.toPinyin(source.charAt(0)).charAt(0));
  }

  /**
   * Null sources yield an empty immutable list and an empty keyword a mutable copy of all sources.
   * Otherwise it returns a new list of the names that contain the keyword as a substring, in
   * source order; e.g. 农村 keeps 北京农村商业银行 and 重庆农村商业银行.
   */
  public static List<String> searchFromBankList(@NonNull final String keyword, List<String> sources) {
    if (sources == null) {
      return Collections.emptyList();
    }
    if (TextUtils.isEmpty(keyword)) {
      return new ArrayList<>(sources);
    }
    List<String> destinations = new ArrayList<>();
    FluentIterable.from(sources).filter(new Predicate<String>() {
      @Override
      public boolean apply(String next) {
        return next.contains(keyword);
      }
    }).copyInto(destinations);
    return destinations;
  }

}

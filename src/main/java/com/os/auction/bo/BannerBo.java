/*
 * Loads the home-page banners from the server and routes a tapped banner to its screen. loadBanner
 * sends the request and reports either the banner list or a ResultCode, mapping transport failures
 * to ResultCode.VolleyError. dispatchBanner opens a web page, an auction list tab or an auction
 * detail screen, chosen by the banner's type, auction id and auction type. Each route also logs a
 * matching stat event.
 */
package com.os.auction.bo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.activity.TabActivity;
import com.os.auction.activity.TreasureActivity;
import com.os.auction.activity.WebContentActivity;
import com.os.auction.enums.AuctionType;
import com.os.auction.enums.ResultCode;
import com.os.auction.enums.Tab;
import com.os.auction.pojo.Banner;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.auction.utils.StatEvents;
import com.os.soft.rad.beans.OSResponse;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BannerBo {
  /**
   * Returns the Volley request so the caller can keep or cancel it. onSuccess is required, while a
   * null onError silently drops server and network failures.
   */
  public static Request loadBanner(@NonNull final Action1<List<Banner>> onSuccess,
                                   @Nullable final Action1<ResultCode> onError) {
    Preconditions.checkNotNull(onSuccess);

    return RequestManager.newRequest("indexpic", Banner.class, new RequestParams()
        .put("t", "android"), new Action1<OSResponse<Banner>>() {
      @Override
      public void call(OSResponse<Banner> response) {

        // Any code other than Success goes to onError as the ResultCode it maps to.
        ResultCode resultCode = ResultCode.of(response.getCode());
        if (resultCode == ResultCode.Success) {
          onSuccess.call(response.getList());
        } else if (onError != null) {
          onError.call(resultCode);
        }
      }
    }, new Action1<VolleyError>() {
      @Override
      public void call(VolleyError volleyError) {
        if (onError != null) {
          onError.call(ResultCode.VolleyError);
        }
      }
    });
  }

  public static void dispatchBanner(Context context, Banner banner) {
    if (banner.getType() == 1) {//网页链接
      WebContentActivity.startWithUrl(context, banner.getUrl());
      StatEvents.onBannerClick2WebLink(context, banner.getUrl());
    } else {
      // 根据拍卖类型派发
      AuctionType auctionType = banner.getAuctionType();

      // The list stat event is logged before the type checks, so it fires even for an auction type
      // that has no list screen here. The return keeps the detail branches below from running.
      if (banner.getAuctionId() == -1) {//拍品列表
        StatEvents.onBannerClick2AucList(context, auctionType);
        if (auctionType == AuctionType.Treasure) {
          TreasureActivity.start(context);
        }
        if (auctionType == AuctionType.Rebate) {
          TabActivity.startFotShowTab(context, Tab.REBATE);
        }
        if (auctionType == AuctionType.Guess) {
          TabActivity.startFotShowTab(context, Tab.GUESS);
        }
        return;
      }

      // Only Guess and Rebate have detail screens here. Each one starts its activity and then logs
      // the detail click with the same id and type.
      if (banner.getAuctionType() == AuctionType.Guess) {
        GuessAuctionDetailActivity.startForShowDetail(context, banner.getAuctionId(),
            banner.getAuctionType());
        StatEvents.onBannerClick2AucDetail(context, banner.getAuctionId(), banner.getAuctionType());
      }

      if (banner.getAuctionType() == AuctionType.Rebate) {
        RebateAuctionDetailActivity.startForShowDetail(context, banner.getAuctionId(),
            banner.getAuctionType());
        StatEvents.onBannerClick2AucDetail(context, banner.getAuctionId(), banner.getAuctionType());
      }

    }
  }
}

/*
 * Builds the page view for one banner as an rx Func2 from (context, banner) to a view. It inflates
 * a stand-alone ImageView, sends its clicks to BannerBo.dispatchBanner, loads the banner picture
 * centre-cropped from the image API address, and gives it ViewPager layout params that fill the
 * pager.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.os.auction.R;
import com.os.auction.bo.BannerBo;
import com.os.auction.pojo.Banner;
import com.os.auction.utils.Api;
import com.os.auction.utils.ImageLoader;

import rx.functions.Func2;

class BannerAdapterItem implements Func2<Context, Banner, View> {

    @Override
    public View call(Context context, Banner banner) {
        ImageView imageView = (ImageView) View.inflate(context, R.layout.widget_image_view, null);
        // setOnClickListener on the next line makes the view clickable again, so clicks still
        // reach BannerBo.
        imageView.setClickable(false);
        imageView.setOnClickListener(v -> BannerBo.dispatchBanner(v.getContext(), banner));
        ImageLoader.loadImage(context, Api.imageRequestApi(banner.getPicture()))
                .centerCrop()
                .into(imageView);
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(lp);
        return imageView;
    }
}

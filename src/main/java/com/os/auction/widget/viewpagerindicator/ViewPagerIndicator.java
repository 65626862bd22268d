/*
 * A LinearLayout of tab views follows a ViewPager; each tab is the screen width divided by the
 * visible tab count. setViewPager installs a page-change listener on the pager. Scroll events move
 * mTranslationX and, past a threshold, scroll the strip itself, while page selection recolours the
 * tabs. Every event is then forwarded to the optional listener from setOnPageChangeListener.
 * dispatchDraw draws a divider across the visible tabs and an indicator line under the current tab
 * before the children. Tab clicks call setCurrentItem on mViewPager, so setViewPager must have run
 * first. mConfig supplies colours and line heights, which setupPaintByConfig turns into the two
 * paints.
 */
package com.os.auction.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <b>功能描述：ViewPager 的指示器 </b><br>
 * <p>
 * 使用方法：<br>
 * 1.在layout文件里引入 <br>
 * <com.os.auction.widget.viewpagerindicator.ViewPagerIndicator
 * android:id="@+id/indicator"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content" >
 * </com.os.auction.widget.viewpagerindicator.ViewPagerIndicator><br>
 * <p>
 * 2. 调用方法：<br>
 * mViewPagerIndicator.setTabItemTitles(ALL_FILTER_TAGS);<br>
 * mViewPagerIndicator.setVisibleTabCount(4);<br>
 * mViewPagerIndicator.setViewPager(mVpFilter, mFilterPosition);<br>
 * <p>
 * 3、当ViewPager有滚动监听时：<br>
 * mViewPagerIndicator.setOnPageChangeListener(this);<br>
 */
public class ViewPagerIndicator extends LinearLayout {

    /**
     * 默认样式
     */
    private static final Config DEFAULT_CONFIG = new Config.Builder()
            .dividerColor(Color.parseColor("#e4e4e4"))
            .dividerHeight(1)
            .highlightTextColor(Color.parseColor("#4A4A4A"))
            .normalTextColor(Color.parseColor("#4A4A4A"))
            .indicatorColor(Color.parseColor("#F34D43"))
            .indicatorHeight(10)
            .build();

    /**
     * 绘制滑块的画笔
     */
    private Paint mIndicatorPaint;

    /**
     * Paint for the full-width divider line along the bottom edge; rebuilt whenever the config
     * changes.
     */
    private Paint mDividerLinePaint;

    /**
     * 当canvas滑动时候的x轴
     */
    private float mTranslationX;

    /**
     * 关联的ViewPager
     */
    public ViewPager mViewPager;

    /**
     * 默认显示的tab数量
     */
    private int mTabVisibleCount = 2;// 宽度不超过屏幕，变化时不能用 0 来设置

    /**
     * 设置的字体颜色
     */
    private Config mConfig = DEFAULT_CONFIG;

    /**
     * Optional outside listener that receives each pager event after the indicator has handled it;
     * may be null.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paints must exist before the first draw, so they are built from the default style
        // here; field initialisers, including mConfig, have already run at this point.
        setupPaintByConfig(mConfig);
    }

    /**
     * 设置关于颜色样式的配置
     */
    public void setConfig(@NonNull Config config) {
        // Config.equals compares all six values, so an equal config returns early without
        // rebuilding paints or redrawing.
        if (config.equals(mConfig)) {
            return;
        }
        mConfig = config;
        setupPaintByConfig(mConfig);
        // Every tab is reset to the normal colour first, then the current page's tab is
        // highlighted; with no pager attached, no tab is highlighted.
        resetTextViewColor();
        if (mViewPager != null) {
            highLightTextView(mViewPager.getCurrentItem());
        }
        invalidate();
    }

    /**
     * 设置可见的tab的数量
     */
    public final void setVisibleTabCount(int count) {
        // Zero would divide by zero in getTabWidth and scroll. Tabs already there, inflated or set
        // by setTabItemTitles, are resized to the new tab width.
        if (count <= 0) {
            throw new IllegalArgumentException("count must >= 1");
        }
        mTabVisibleCount = count;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = getTabWidth();
        }
        requestLayout();
    }

    /**
     * 设置tab的标题内容 可选，可以自己在布局文件中写入
     */
    public final void setTabItemTitles(@NonNull String[] titles) {
        // Replaces every child. Generated tabs, like inflated children, get the fixed tab width
        // that the indicator uses.
        removeAllViews();
        for (String title : titles) {
            TextView tv = generateTextView(getContext(), title);
            addView(tv);
        }
        // Click listeners must be bound to the new children because removeAllViews discarded the
        // old ones; each listener captures its tab's index.
        setItemClickEvent();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * 设置关联的ViewPager
     */
    public void setViewPager(@NonNull ViewPager viewPager, int position) {
        mViewPager = viewPager;
        // ViewPager keeps a single listener through this setter, so this replaces any earlier one;
        // that is why outside listeners go through setOnPageChangeListener and are forwarded
        // below.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // scroll runs before forwarding, so the indicator has already moved when the
                // outside listener sees the event.
                scroll(position, positionOffset);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Clearing all tabs before highlighting leaves exactly one highlighted TextView.
                resetTextViewColor();
                highLightTextView(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        mViewPager.setCurrentItem(position);
        // The tab is highlighted directly as well, so the initial position is coloured even when
        // no selection event arrives for it.
        highLightTextView(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // 画笔平移到正确的位置
        canvas.translate(mTranslationX, getHeight() + 5);
        canvas.restore();

        int tabWidth = getTabWidth();
        // The divider spans tabWidth * mTabVisibleCount and can fall short of the screen through
        // integer division: 1080 px over 4 tabs gives 270 * 4 = 1080, but over 7 tabs gives 154 *
        // 7 = 1078.
        canvas.drawLine(0, getHeight() - 1, tabWidth * mTabVisibleCount, getHeight() - 1, mDividerLinePaint);
        // Spans one tab width from mTranslationX, so it follows scroll(); the stroke width from
        // indicatorHeight is centred on y = height - 3.
        canvas.drawLine(mTranslationX, getHeight() - 3, mTranslationX + tabWidth, getHeight() - 3, mIndicatorPaint);

        // Children are drawn after the two lines, so they paint on top of them.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int cCount = getChildCount();

        // With no inflated children there is nothing to size or bind.
        if (cCount == 0) {
            return;
        }

        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            // Weight 0 makes LinearLayout use the fixed width instead of sharing leftover space;
            // mTabVisibleCount is normally still its default 2 here, so each child starts at half
            // the screen until setVisibleTabCount resizes it.
            lp.weight = 0;
            lp.width = getScreenWidth(getContext()) / mTabVisibleCount;
            view.setLayoutParams(lp);
        }
        setItemClickEvent();
    }

    private void highLightTextView(int position) {
        // getChildAt gives null for an out-of-range position, and instanceof is false for null, so
        // such a position changes nothing.
        View view = getChildAt(position);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(mConfig.highlightTextColor);
        }
    }

    private void resetTextViewColor() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Children that are not TextViews are left uncoloured here and in highLightTextView.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(mConfig.normalTextColor);
            }
        }
    }

    /**
     * 设置点击事件
     */
    private void setItemClickEvent() {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            final int itemPos = i;
            View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // mViewPager is read when the tab is clicked, so setViewPager must have been
                    // called by then.
                    mViewPager.setCurrentItem(itemPos);
                }
            });
        }
    }

    /**
     * 该方法根据位置和位移偏移进行滚动
     */
    private void scroll(int position, float offset) {
        // 0-1:position=0 ;1-0:postion=0;
        // 不断改变偏移量，invalidate
        mTranslationX = getWidth() / mTabVisibleCount * (position + offset);
        // The strip scrolls only while offset > 0, from position mTabVisibleCount - 2 onward, and
        // only when there are more tabs than fit. E.g. 4 visible tabs of 270 px at position 3,
        // offset 0.5 give (3 - 2) * 270 + 135 = 405. mTranslationX is in content coordinates, so
        // scrolling the view keeps the indicator under its tab.
        int tabWidth = getTabWidth();
        if (offset > 0 && position >= (mTabVisibleCount - 2)
                && getChildCount() > mTabVisibleCount) {
            // For a count of 1, mTabVisibleCount - 2 is -1, so the general formula would scroll
            // one tab too far; this branch scrolls to position * tabWidth instead.
            if (mTabVisibleCount != 1) {
                this.scrollTo(
                        (position - (mTabVisibleCount - 2)) * tabWidth
                                + (int) (tabWidth * offset), 0);
            } else// 为count为1时 的特殊处理
            {
                this.scrollTo(position * tabWidth + (int) (tabWidth * offset),
                        0);
            }
        }

        // Redraws so dispatchDraw puts the indicator at the new mTranslationX.
        invalidate();
    }

    /**
     * 指示器每个tab的宽度
     */
    private int getTabWidth() {
        // Based on the screen width, not the view's own width, and the remainder is dropped; e.g.
        // 1080 / 7 = 154.
        return getScreenWidth(getContext()) / mTabVisibleCount;
    }

    /**
     * 获取屏幕的宽度
     */
    private static int getScreenWidth(Context context) {
        // widthPixels is the default display's width in its current orientation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 根据配置信息对字体和画笔进行初始化
     */
    private void setupPaintByConfig(Config config) {

        // 初始化画笔
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setColor(config.indicatorColor);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
        // drawLine uses the stroke width as the line's thickness, so indicatorHeight becomes the
        // indicator's thickness in pixels.
        mIndicatorPaint.setStrokeWidth(config.indicatorHeight);

        mDividerLinePaint = new Paint();
        mDividerLinePaint.setAntiAlias(true);
        mDividerLinePaint.setColor(config.dividerColor);
        mDividerLinePaint.setStyle(Paint.Style.FILL);
        // Default dividerHeight 1 gives a one-pixel divider at y = height - 1.
        mDividerLinePaint.setStrokeWidth(config.dividerHeight);
    }

    /**
     * 设置Tab上的标题
     */
    private TextView generateTextView(Context context, String text) {
        TextView tv = new TextView(context);

        // Width comes from the current visible count; tabs made before setVisibleTabCount is
        // called are resized by it later.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getTabWidth(), LayoutParams.MATCH_PARENT);

        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        // New tabs start in the normal colour; highlighting comes only from setViewPager,
        // setConfig or a page selection.
        tv.setTextColor(mConfig.normalTextColor);
        // Removing the background means no tab background is painted over the area where the
        // divider and indicator lines are drawn.
        tv.setBackgroundResource(0);
        tv.setText(text);

        return tv;
    }
}

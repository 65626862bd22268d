/*
 * Draws the letters A to Z down a strip and scrolls an attached ListView to the section under the
 * finger. onDraw divides the height into equal rows and stores the row height, which
 * sectionForPoint then uses to map a touch y to a letter. setHeaderTextAndScroll looks that letter
 * up among the adapter's SectionIndexer sections and selects the list position of the match.
 * setListView must be called with an adapter already set, and touches before that call do nothing.
 */
package com.os.auction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.os.auction.R;
import com.os.auction.utils.SmartScale;
import com.google.common.base.Preconditions;

public class Sidebar extends View {
    private ListView mListView;
    private Paint paint;


    public void setListView(@NonNull ListView listView) {
        // The adapter must be present and implement SectionIndexer when this runs; a later change
        // of adapter is not checked again.
        Preconditions.checkNotNull(listView);
        Preconditions.checkArgument(listView.getAdapter() != null, "listView getAdapter == null");
        Preconditions.checkArgument(listView.getAdapter() instanceof SectionIndexer, "listView adapter not instance from SectionIndexer");
        mListView = listView;
    }

    /**
     * Fixed letter rows, whose count sets the row height in onDraw.
     */
    private String[] sections = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color(getContext(), R.color.highlight));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(SmartScale.len(24));
    }

    /**
     * Row height from the latest onDraw; touch mapping depends on a draw having happened first.
     */
    private float height;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both divisions are between ints, so fractions are dropped before the float store: a view
        // 530 pixels high gives 530 / 26 = 20 per row.
        float center = getWidth() / 2;
        height = getHeight() / sections.length;

        for (int i = sections.length - 1; i > -1; i--) {
            // Each letter's baseline sits at the bottom of its row, so with 20-pixel rows A is at
            // 20 and Z is at 520.
            canvas.drawText(sections[i], center, height * (i + 1), paint);
        }
    }

    private int sectionForPoint(float y) {
        // Truncation picks the row: y = 45 with 20-pixel rows gives index 2, which is C. Values
        // above or below the strip are clamped to A or Z.
        int index = (int) (y / height);

        if (index < 0)
            index = 0;
        if (index > sections.length - 1)
            index = sections.length - 1;
        return index;

    }


    private void setHeaderTextAndScroll(MotionEvent event) {
        if (mListView == null) {
            return;
        }

        String s = sections[sectionForPoint(event.getY())];
        SectionIndexer sectionIndexer = ((SectionIndexer) mListView.getAdapter());
        // The adapter's sections must be a String array. The loop runs from the last entry down
        // and stops at the first case-insensitive match, so a letter with no section leaves the
        // list where it is.
        String[] sectionsArr = (String[]) sectionIndexer.getSections();

        for (int i = sectionsArr.length - 1; i > -1; i--) {
            if (sectionsArr[i].equalsIgnoreCase(s)) {
                int position = sectionIndexer
                        .getPositionForSection(i);
                mListView.setSelection(position);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        switch (event.getAction()) {
            // Returning true on ACTION_DOWN claims the gesture, so the following MOVE and UP
            // events reach this view.
            case MotionEvent.ACTION_DOWN:
                setHeaderTextAndScroll(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderTextAndScroll(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The end of a gesture resets the background to transparent.
                setBackgroundColor(Color.TRANSPARENT);
                return true;
            default:
                return super.onTouchEvent(event);
        }

    }


    private static int color(Context context, int colorRes) {
        // Context.getColor exists from API 23, and older versions fall back to the Resources
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorRes);
        } else {
            return context.getResources().getColor(colorRes);
        }
    }

}

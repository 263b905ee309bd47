// Stand-in for com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator (the dots indicator library, not
// served by the registry): a row of dots, one per page of a ViewPager2, the current one highlighted.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class WormDotsIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1565C0;
    private static final int UNSELECTED_COLOR = 0xFFBDBDBD;

    private ViewPager2 viewPager;

    /**
     * The dots change only when a page is selected, as a recolor, whereas the library's worm
     * slides between dots while the page scrolls.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    public WormDotsIndicator(Context context) {
        this(context, null);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Follows the pager: one dot a page of its adapter (as it is now), the current page's dot highlighted. */
    public void setViewPager2(ViewPager2 viewPager) {
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.viewPager = viewPager;
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        createDots(adapter == null ? 0 : adapter.getItemCount());
        selectDot(viewPager.getCurrentItem());
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void createDots(int count) {
        removeAllViews();
        // The filled dots are a fixed 8dp with 4dp margins, whereas the library reads dot size,
        // spacing and colors from attributes.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            dot.setBackground(dotDrawable(false));
            addView(dot);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(dotDrawable(i == position));
        }
    }

    private static GradientDrawable dotDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        return drawable;
    }
}

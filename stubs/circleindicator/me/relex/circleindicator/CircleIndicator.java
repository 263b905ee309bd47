// Stand-in for me.relex.circleindicator.CircleIndicator (the CircleIndicator library, not served by the
// registry): a row of dots, one per page of a ViewPager, the current one highlighted.
package me.relex.circleindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CircleIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1565C0;
    private static final int UNSELECTED_COLOR = 0xFFBDBDBD;

    private int lastPosition = -1;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            animatePageSelected(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attrs only reach LinearLayout: unlike the library, which reads its own indicator
     * attributes such as dot size, margin, drawable and animator, this stub always lays out a
     * centered horizontal row.
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        lastPosition = -1;
        if (viewPager == null) {
            removeAllViews();
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        createIndicators(adapter == null ? 0 : adapter.getCount(), viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void createIndicators(int count, int currentPosition) {
        removeAllViews();
        if (count <= 0) {
            lastPosition = -1;
            return;
        }
        // The dots are a fixed 6dp with 3dp side margins and solid colors, where the library takes
        // them from attributes.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        int margin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            dot.setBackground(dotDrawable(i == currentPosition));
            addView(dot);
        }
        lastPosition = currentPosition;
    }

    /**
     * The dot backgrounds swap at once, while the library runs its animators on the two dots that
     * change.
     */
    public void animatePageSelected(int position) {
        if (position == lastPosition || position < 0 || position >= getChildCount()) {
            return;
        }
        if (lastPosition >= 0 && lastPosition < getChildCount()) {
            getChildAt(lastPosition).setBackground(dotDrawable(false));
        }
        getChildAt(position).setBackground(dotDrawable(true));
        lastPosition = position;
    }

    private static GradientDrawable dotDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        return drawable;
    }
}

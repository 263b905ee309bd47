// Stand-in for me.relex.circleindicator.CircleIndicator2 (the CircleIndicator library, not served by the
// registry): a row of dots, one per page of a RecyclerView paged by a SnapHelper, the current one highlighted.
package me.relex.circleindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CircleIndicator2 extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1565C0;
    private static final int UNSELECTED_COLOR = 0xFFBDBDBD;

    private int lastPosition = -1;
    private RecyclerView recyclerView;
    private SnapHelper snapHelper;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            int position = getSnapPosition(rv.getLayoutManager());
            if (position != RecyclerView.NO_POSITION) {
                animatePageSelected(position);
            }
        }
    };

    public CircleIndicator2(Context context) {
        this(context, null);
    }

    /**
     * Only LinearLayout reads attrs: this stub ignores the library's indicator attributes such as
     * size, margin, drawable and animator, and always uses a centered horizontal row.
     */
    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, SnapHelper snapHelper) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.snapHelper = snapHelper;
        lastPosition = -1;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        createIndicators(adapter == null ? 0 : adapter.getItemCount(), getSnapPosition(recyclerView.getLayoutManager()));
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void createIndicators(int count, int currentPosition) {
        removeAllViews();
        if (count <= 0) {
            lastPosition = -1;
            return;
        }
        // The dots are a fixed 6dp with 3dp margins and two solid colors, where the library
        // configures them through attributes.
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
     * The selected dot changes without animation, while the library animates the outgoing and
     * incoming dots.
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

    private int getSnapPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null || snapHelper == null) {
            return RecyclerView.NO_POSITION;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
    }

    private static GradientDrawable dotDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        return drawable;
    }
}

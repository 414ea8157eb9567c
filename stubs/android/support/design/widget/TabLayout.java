// Stand-in for the design library's TabLayout: a tab per ViewPager page, titled by the adapter; a tap shows its page.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            final int position = page;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(page));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(0, 32, 0, 32);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The stub sets the pager's single listener with setOnPageChangeListener, replacing any
        // other. The design library's TabLayout adds its own listener and keeps the others.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == position ? Color.parseColor("#0D47A1") : Color.TRANSPARENT);
        }
    }
}

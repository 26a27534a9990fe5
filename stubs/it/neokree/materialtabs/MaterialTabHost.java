// Stand-in for the MaterialTabs library's tab bar, which is not served as a package: a scrolling
// row of text labels; the selected one is bold, white on dark, and a click calls the listener.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends HorizontalScrollView {
    private static final int SELECTED_BACKGROUND = 0xFF37474F;
    private static final int SELECTED_TEXT = 0xFFFFFFFF;
    private static final int NORMAL_BACKGROUND = 0xFFECEFF1;
    private static final int NORMAL_TEXT = 0xFF263238;

    private final LinearLayout row;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setBackgroundColor(NORMAL_BACKGROUND);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(MaterialTab tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        tab.label.setOnClickListener(v -> onTabClicked(tab));
        row.addView(tab.label, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mark(tab, false);
        if (selected < 0) {
            setSelectedNavigationItem(0);
        }
    }

    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (selected >= 0) {
            mark(tabs.get(selected), false);
        }
        selected = position;
        MaterialTab tab = tabs.get(position);
        mark(tab, true);
        post(() -> smoothScrollTo(tab.label.getLeft() - (getWidth() - tab.label.getWidth()) / 2, 0));
    }

    private void onTabClicked(MaterialTab tab) {
        if (tab.getPosition() == selected) {
            if (tab.listener != null) {
                tab.listener.onTabReselected(tab);
            }
            return;
        }
        MaterialTab previous = selected >= 0 ? tabs.get(selected) : null;
        setSelectedNavigationItem(tab.getPosition());
        if (previous != null && previous.listener != null) {
            previous.listener.onTabUnselected(previous);
        }
        if (tab.listener != null) {
            tab.listener.onTabSelected(tab);
        }
    }

    private static void mark(MaterialTab tab, boolean isSelected) {
        tab.label.setTypeface(Typeface.DEFAULT, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        tab.label.setTextColor(isSelected ? SELECTED_TEXT : NORMAL_TEXT);
        tab.label.setBackgroundColor(isSelected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
    }
}

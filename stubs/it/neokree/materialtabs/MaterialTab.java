// Stand-in for the MaterialTabs library's tab, which is not served as a package: one clickable
// text label that MaterialTabHost lays out and marks.
package it.neokree.materialtabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    final TextView label;
    MaterialTabListener listener;
    private int position;

    MaterialTab(Context context) {
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setClickable(true);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, 0, pad, 0);
    }

    public MaterialTab setText(CharSequence text) {
        label.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}

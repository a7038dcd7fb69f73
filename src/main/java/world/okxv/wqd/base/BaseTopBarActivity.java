/*
 * Wraps every layout set through setContentView(int) in a vertical LinearLayout with an optional
 * top bar. getTopBarTitle is called from onCreate's setContentView, before initParams runs, so the
 * title cannot depend on launch params.
 */
package world.okxv.wqd.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.example.app.R;

/**
 * A BaseFragmentActivity whose layout sits under a top bar showing getTopBarTitle(); a null or
 * empty title leaves the bar out.
 */
public abstract class BaseTopBarActivity extends BaseFragmentActivity {

    protected abstract String getTopBarTitle();

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String title = getTopBarTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView topBar = (TextView) getLayoutInflater().inflate(R.layout.layout_top_bar, root, false);
            topBar.setText(title);
            root.addView(topBar);
        }
        // The layout is attached straight to the root, so its own top view sits under the bar.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    @Override
    protected View getStatusTarget() {
        // Returning null means screens built on this class have no status target.
        return null;
    }
}

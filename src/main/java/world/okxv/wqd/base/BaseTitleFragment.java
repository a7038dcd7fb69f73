/*
 * Wraps each page layout in a vertical LinearLayout with the title bar on top. The layout below
 * the bar becomes the status target, so loading, error and empty views never cover the title.
 * Pages built on it ignore launch params unless they override initParams.
 */
package world.okxv.wqd.base;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import world.example.app.R;

/**
 * A BaseFragment whose layout sits under a title bar showing getTitleText(); the loading view
 * replaces the layout under the bar.
 */
public abstract class BaseTitleFragment extends BaseFragment {

    private View contentView;

    protected abstract String getTitleText();

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = (TextView) inflater.inflate(R.layout.layout_top_bar, root, false);
        titleView.setText(getTitleText());
        root.addView(titleView);
        // The root is passed only for layout params and the view stays unattached, so it can be
        // added next with weight params.
        contentView = inflater.inflate(getLayoutId(), root, false);
        // A height of 0 with weight 1 makes the page layout fill all the height the title bar
        // leaves.
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected View getStatusTarget() {
        // contentView is set in inflateView during onCreateView, before onViewCreated asks for the
        // target.
        return contentView;
    }

    @Override
    protected void initParams(Parcelable params) {
    }
}

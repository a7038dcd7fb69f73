/*
 * Runs a fixed order of setup hooks for a fragment page. onCreateView inflates through
 * inflateView, which subclasses may override, and binds ButterKnife to the result. onViewCreated
 * then builds the status swapper and calls initParams, initView, initData, the EventBus
 * registration and initListener, in that order. onDestroyView undoes the EventBus registration and
 * the view binding. The show methods swap a freshly inflated loading, error or empty view in for
 * the status target. When there is no target, they do nothing.
 */
package world.okxv.wqd.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.util.ArgumentUtil;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.viewswap.ViewSwapHelper;

/**
 * Base of the list pages: inflates getLayoutId, binds ButterKnife, hands the argument Parcelable to
 * initParams, then runs initView, initData and initListener. Loading, error and empty views are
 * swapped in for getStatusTarget().
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    private Unbinder baseUnbinder;
    private ViewSwapHelper statusSwapper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The attached context is kept so toggleStatusView can inflate status layouts with it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container);
        // The Unbinder is kept so onDestroyView can release the bound views.
        baseUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View target = getStatusTarget();
        // getStatusTarget runs after onCreateView, so a subclass can return a view from its
        // inflated layout. A null target turns every show call into a no-op.
        statusSwapper = target == null ? null : new ViewSwapHelper(target);
        initParams(ArgumentUtil.getArgumentParcelable(getArguments()));
        initView();
        initData();
        if (isEventBusEnabled()) {
            // Registration follows the view's lifetime: it happens after initData and is undone in
            // onDestroyView. A fragment whose view is destroyed while it stays alive therefore
            // stops receiving events.
            EventBus.getDefault().register(this);
        }
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        baseUnbinder.unbind();
    }

    /**
     * Reloads the page; pages with data to reload override it.
     */
    public void refresh() {
    }

    protected void showLoadingView(boolean toShow, String msg) {
        toggleStatusView(toShow, R.layout.common_loading, R.id.common_loading_msg, msg, null);
    }

    protected void showErrorView(boolean toShow, String msg, View.OnClickListener onRetry) {
        // A null message falls back to the generic load-error string.
        toggleStatusView(toShow, R.layout.common_status, R.id.common_status_msg,
                msg == null ? getString(R.string.base_load_error) : msg, onRetry);
    }

    protected void showEmptyView(boolean toShow, String msg, View.OnClickListener onRetry) {
        // A null message falls back to the generic empty string.
        toggleStatusView(toShow, R.layout.common_status, R.id.common_status_msg,
                msg == null ? getString(R.string.base_empty) : msg, onRetry);
    }

    private void toggleStatusView(boolean toShow, int layoutId, int msgId, String msg, View.OnClickListener listener) {
        if (statusSwapper == null) {
            return;
        }
        // Any false call restores the target, whichever kind of status view is showing.
        if (!toShow) {
            statusSwapper.restore();
            return;
        }
        // Every show call inflates a new status view; none is reused between calls.
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        TextView msgView = v.findViewById(msgId);
        // Only the loading view can arrive here with a null message, since the error and empty
        // views substitute a default. With null, the layout keeps its own text.
        if (msg != null) {
            msgView.setText(msg);
        }
        // The loading view passes a null listener, so tapping it triggers no retry.
        v.setOnClickListener(listener);
        statusSwapper.swapIn(v);
    }

    protected abstract int getLayoutId();

    /**
     * The view that loading, error and empty views replace, or null.
     */
    protected abstract View getStatusTarget();

    /**
     * Receives the Parcelable put into the arguments with ArgumentUtil.setArgumentBundle (null when none).
     */
    protected abstract void initParams(Parcelable params);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract boolean isEventBusEnabled();
}

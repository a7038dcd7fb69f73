/*
 * Runs a fixed order of setup hooks for an activity. onCreate calls setContentView with
 * getLayoutId, which BaseTopBarActivity overrides, then binds views and optionally applies the
 * transparent status bar. It then calls initParams with the launch Parcelable, initView, initData,
 * the EventBus registration and initListener. Last it registers the network receiver and a
 * listener. On a disconnect the listener shows a snackbar whose action opens system settings. On a
 * reconnect it dismisses that snackbar. onDestroy removes the EventBus, receiver and listener
 * registrations.
 */
package world.okxv.wqd.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.online.library.net.NetChangedListener;
import com.online.library.net.NetStateReceiver;
import com.online.library.net.NetUtil;
import com.online.library.util.DeviceUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.SnackBarUtil;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;

/**
 * Base of the plain screens: sets the layout, binds ButterKnife, hands the launch Parcelable to
 * initParams, then runs initView, initData and initListener, and reports network changes.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected Context context;
    private NetChangedListener netChangedListener;
    private Snackbar networkSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so every init method can use context.
        context = this;
        setContentView(getLayoutId());
        // Views must be bound before the init hooks use them.
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            // The translucent flag is added before ImmersionBar is initialised with a transparent,
            // dark-font status bar.
            setTransparentWindowFlags();
            ImmersionBar.with(this).statusBarColor(R.color.transparency).statusBarDarkFont(true).init();
        }
        // The launch params are read only after the views are bound, so initParams may already
        // touch views.
        initParams(LaunchHelper.getInstance().getParcelableExtra(this));
        initView();
        initData();
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        initListener();
        NetStateReceiver.registerNetworkStateReceiver(this);
        // The listener is kept in a field so onDestroy can remove this exact instance.
        netChangedListener = new NetChangedListener() {
            @Override
            public void onNetConnected(NetUtil.NetType type) {
                // networkSnackbar stays null until the first disconnect, hence the check.
                if (networkSnackbar != null) {
                    networkSnackbar.dismiss();
                }
                // The subclass hook runs after the network snackbar has been dismissed.
                handleNetConnected(type);
            }

            @Override
            public void onNetDisConnected() {
                // Each disconnect replaces networkSnackbar with a new snackbar, and only the
                // latest one is dismissed on reconnect.
                showNetErrorSnackBar();
                handleNetDisconnected();
            }
        };
        NetStateReceiver.setNetChangedListener(netChangedListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);
    }

    /**
     * Lets the content draw under the status bar; runs on screens with the immersion bar.
     */
    protected void setTransparentWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    protected void showNetErrorSnackBar() {
        // Anchoring the snackbar on the decor view makes it independent of the subclass layout.
        networkSnackbar = SnackBarUtil.showWithAction(
                getWindow().getDecorView(),
                getString(R.string.tip_network_error),
                getString(R.string.goto_set),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.showSysSetting(BaseFragmentActivity.this);
                    }
                });
    }

    protected abstract int getLayoutId();

    protected abstract boolean isImmersionBarEnabled();

    protected abstract boolean isEventBusEnabled();

    /**
     * The view that loading or error views would replace, or null.
     */
    protected abstract View getStatusTarget();

    /**
     * Receives the Parcelable the screen was launched with (null when none).
     */
    protected abstract void initParams(Parcelable params);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void handleNetConnected(NetUtil.NetType netType);

    protected abstract void handleNetDisconnected();
}

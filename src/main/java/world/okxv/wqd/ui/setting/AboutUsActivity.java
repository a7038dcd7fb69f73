/*
 * Shows a static about screen: the version label gets the localized version prefix followed by the
 * app's version name, and tapping the back row finishes the activity. The base activity drives the
 * lifecycle through the overridden hooks; this screen turns on the immersion bar, opts out of
 * EventBus, and ignores parcel input and network changes.
 */
package world.okxv.wqd.ui.setting;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.DeviceUtil;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragmentActivity;

/**
 * @Deaciption: 关于我们
 */
public class AboutUsActivity extends BaseFragmentActivity {
    @BindView(R.id.about_activity_tv_version)
    TextView tv_version;
    @BindView(R.id.about_activity_rl_back)
    RelativeLayout rl_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abuout_us;
    }

    @Override
    protected void initView() {
        // The label is the version_code string joined directly to the version name, with no
        // separator added here.
        tv_version.setText(getString(R.string.version_code)+ DeviceUtil.getVersionName(this));
    }

    @Override
    protected void initData() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initParams(Parcelable parcelable) {

    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected View getStatusTarget() {
        return null;
    }
}

/*
 * Full-screen player for a single short video, reached at the "/common/short_player" route.
 * initParams hands the activity to Router.inject. initView then requires videoParams and feeds its
 * videoUrl to the bound CustomVideoPlayer with looping turned on. The data, network and listener
 * hooks are empty, so playback is set up only once, in initView.
 */
package world.okxv.wqd.ui.detail;

import android.os.Parcelable;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.LogUtils;
import com.online.library.util.ToastUtils;

import world.example.app.R;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.okxv.wqd.view.CustomVideoPlayer;

@Route(path = "/common/short_player")
public class ShortPlayActivity extends BaseFragmentActivity {

    /**
     * Annotated for ARouter injection from the "videoParams" intent extra. It stays null if that
     * injection does not run or cannot parse the extra.
     */
    @Autowired
    RouteParams.ShortVideoParams videoParams;
    @BindView(R.id.video_player)
    CustomVideoPlayer videoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_play;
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
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // A null videoParams ends the screen at once. The early return keeps the player from being
        // set up without a source.
        if (videoParams == null) {
            ToastUtils.showShort("参数错误！");
            finish();
            return;
        }
        LogUtils.e("视频参数：" + videoParams.toString());
        // Looping is set before initPlayer, and the source is set last, after the player is
        // initialised.
        videoPlayer.setLooping(true);
        videoPlayer.initPlayer();
        videoPlayer.setVideoSource(videoParams.videoUrl);
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams(Parcelable savedInstanceState) {
        // Passing this activity to Router.inject is the only step here. videoParams is expected to
        // be set by the time initView reads it.
        Router.inject(this);
    }
}

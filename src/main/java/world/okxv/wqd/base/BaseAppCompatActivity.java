/*
 * Base activity that every screen extends. onCreate marks the window secure, locks portrait with
 * no title, inflates the subclass layout and binds views. It then calls the subclass hooks in a
 * fixed order (parcelable, initView, initData, initListener) and wires EventBus and network-state
 * callbacks. Each activity also owns one incoming-call popup, filled from the call JSON stored in
 * DataPreference, shown two seconds after showPopupWindow and closed by accept, refuse,
 * dismissPopup or a fifty-second timeout message. The autoShowMessage flag links these paths: any
 * user action clears it, so the timeout then sends no report.
 */
package world.okxv.wqd.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetChangedListener;
import com.online.library.net.NetStateReceiver;
import com.online.library.net.NetUtil;
import com.online.library.util.DeviceUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.SnackBarUtil;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.viewswap.ViewSwapHelper;
import world.okxv.wqd.bus.RouteParams;
import world.app.common.CommonUtils;
import world.app.common.PurchaseHelper;
import world.app.common.RingtonePlayer;
import world.app.common.TimeUtils;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.NettyMessage;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.UserPreference;

/**
 * P is the type of the Parcelable that LaunchHelper hands over at launch; it is cast unchecked, so
 * a subclass declaring the wrong P only fails when the value is used.
 */
public abstract class BaseAppCompatActivity<P extends Parcelable> extends AppCompatActivity {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private ViewSwapHelper loadingController;

    private NetChangedListener netChangedListener;
    private Snackbar networkSnackbar;
    private PopupWindow popupWindow;
    private TextView acceptTv;
    private TextView refuseTv;
    private ImageView avatarIv;
    private TextView nicknameTv;
    private TextView videoOrVoiceTv;
    /**
     * Starts true and is set false by accept, refuse and dismissPopup; nothing shown sets it back,
     * so once cleared the timeout handler never sends its report again for this activity.
     */
    private boolean autoShowMessage = true;
    public ImmersionBar immersionBar;
    /**
     * Pixel size multiplied by density, not raw pixels; showPopupWindow picks the popup's vertical
     * offset from screenHeight.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are applied before super.onCreate and
        // setContentView, because requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        requestNoTitle();
        setPortrait();
        super.onCreate(savedInstanceState);
        // A layout id of 0 is rejected up front; getContentLayoutId is called twice, so it must
        // return the same value each time.
        if (getContentLayoutId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource id.");
        }
        setContentView(getContentLayoutId());
        // Binding runs right after setContentView so that getRootView and the init hooks below can
        // use bound views.
        ButterKnife.bind(this);
        mContext = this;
        mInflater = LayoutInflater.from(this);

        // With a null root view no loading controller exists, and showLoadingDialog silently does
        // nothing.
        if (getRootView() != null) {
            loadingController = new ViewSwapHelper(getRootView());
        }
        if (shouldInitImmersionBar()) {
            initImmersionBarIfNeeded();
        }

        // The subclass receives the launch parcelable before initView, so its views can be set up
        // from it.
        onParcelableReceived((P) LaunchHelper.getInstance().getParcelableExtra(this));
        initView();
        initData();

        // usesEventBus is checked again in onDestroy, so it must give the same answer both times
        // or registration and unregistration will not pair up.
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }

        initListener();
        // 注册接收网络广播
        NetStateReceiver.registerNetworkStateReceiver(this);
        // The listener dismisses the error snackbar on reconnect and shows it on loss, then passes
        // the event to the subclass hooks; the same instance is removed in onDestroy.
        netChangedListener = new NetChangedListener() {
            @Override
            public void onNetConnected(NetUtil.NetType type) {
                if (networkSnackbar != null) {
                    networkSnackbar.dismiss();
                }
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnected() {
                showNetErrorSnackBar();
                onNetworkDisconnected();
            }
        };
        NetStateReceiver.setNetChangedListener(netChangedListener);
        //初始化video弹出窗口
        initPopupWindow();
        // Example: a display 1000 px high at density 3.0 gives screenHeight 3000, which
        // showPopupWindow maps to offset 520.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        float mScreenDensity = dm.density;
        screenWidth = (int) (mScreenWidth * mScreenDensity);
        screenHeight = (int) (mScreenHeight * mScreenDensity);

    }

    /**
     * Runs only when shouldInitImmersionBar returns true and may be overridden. Adjust-resize mode
     * lets the layout shrink when the soft keyboard opens; the keyboard listener does nothing.
     */
    protected void initImmersionBar() {
        // 初始化沉浸式
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.transparency).statusBarDarkFont(true);
        immersionBar.keyboardEnable(true);
        immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
            }
        });
        immersionBar.init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate registered: EventBus, the network receiver and this activity's
        // listener.
        super.onDestroy();
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);
        // 页面销毁时收起来电弹窗并停铃；50秒超时消息照常上报
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            RingtonePlayer.getInstance().stop();
        }
    }

    private void initImmersionBarIfNeeded() {
        initImmersionBar();
    }

    /**
     * Overridable so a subclass can keep a title or allow rotation; both this and setPortrait run
     * before super.onCreate.
     */
    protected void requestNoTitle() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void setPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected abstract boolean shouldInitImmersionBar();

    protected abstract int getContentLayoutId();

    protected abstract boolean usesEventBus();

    protected abstract View getRootView();

    protected abstract void onParcelableReceived(P parcelable);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void onNetworkConnected(NetUtil.NetType type);

    protected abstract void onNetworkDisconnected();

    /**
     * Inflates a fresh loading view on every call, including when hiding; an empty message keeps
     * the layout's default text.
     */
    protected void showLoadingDialog(boolean toShow, String resMsg) {
        View v = mInflater.inflate(R.layout.common_loading, null);
        if (!TextUtils.isEmpty(resMsg)) {
            TextView textView = v.findViewById(R.id.common_loading_msg);
            textView.setText(resMsg);
        }
        this.toggleLoading(toShow, v);
    }
    //填充popuwindow
    protected void showYejiaoPopup() {

        // Reads the pending call saved as JSON; if it is empty or parses to null, nothing is
        // refilled and the popup keeps whatever it showed before.
        String json = DataPreference.getYeJiaoJsonData();
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            final NettyMessage message = gson.fromJson(json, NettyMessage.class);
            if (message != null) {
                nicknameTv.setText(message.getSendUserName());
                ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                        .url(message.getSendUserIcon())
                        .transform(new CropCircleTransformation(mContext))
                        .placeHolder(CommonUtils.randomCircleIcon())
                        .error(CommonUtils.randomCircleIcon())
                        .imageView(avatarIv)
                        .build());
                // Listeners are set again on every call so they capture the current message,
                // replacing the previous ones.
                refuseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //关闭popupwindow
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            autoShowMessage = false;
                            // The stored time is set sixty seconds in the past, the same value the
                            // timeout handler writes.
                            DataPreference.saveYeJiaoTime(System.currentTimeMillis() - 60 * 1000);
                        }
                        sendYejiaoReport(String.valueOf(message.getSendUserId()), "2");
                        RingtonePlayer.getInstance().stop();
                    }
                });
                // Accepting opens the video invite screen through PurchaseHelper and reports type
                // "1"; it does not dismiss the popup or stop the ringtone here.
                acceptTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PurchaseHelper.showVideoInvite(new RouteParams.VideoInviteParams("", false, message.getSendUserId(), message.getSendUserAccount(),
                                message.getSendUserName(), message.getSendUserIcon(), 0, 0), mContext, "1");

                        DataPreference.saveYejiaoString(1);
                        sendYejiaoReport(String.valueOf(message.getSendUserId()), "1");
                        autoShowMessage = false;
                    }
                });
            }
        }
    }
    //初始化popuwindow
    private void initPopupWindow() {
        //获取popuwindow布局
        View v = mInflater.inflate(R.layout.common_popu_window, null);
        //获取布局中的控件
        acceptTv = v.findViewById(R.id.base_activity_popu_tv_accept);
        refuseTv = v.findViewById(R.id.base_activity_popu_tv_refuse);
        avatarIv = v.findViewById(R.id.base_activity_popu_iv_avatar);
        nicknameTv = v.findViewById(R.id.base_activity_popu_tv_nickname);
        videoOrVoiceTv = v.findViewById(R.id.base_activity_popu_tv_video_or_voice);

        //设置popuwindow
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击其他区域不消失
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
        // The window is built focusable and then made non-focusable, so key events such as back go
        // to the activity rather than the popup.
        popupWindow.setFocusable(false);
    }
    //显示popuwindow
    protected void showPopupWindow(boolean isYeJiao) {
        // Only isYeJiao true does anything; false leaves the popup untouched.
        if (isYeJiao) {
            //对数据进行填充对相应的窗口显示
            showYejiaoPopup();
            if (popupWindow != null) {
                // new Handler() binds to the calling thread's looper, so this must be called on
                // the main thread. The show waits two seconds and is skipped if the activity is
                // finishing or the user is not male, but the fifty-second timeout below is posted
                // either way.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && UserPreference.isMale()) {
                            // The exact sizes get their own offsets and the range chain below uses
                            // strict bounds, so each height triggers exactly one showAtLocation.
                            // For example, 2560 matches only its equality check (offset 450),
                            // while 3000 falls in the 2560 to 4709 range (offset 520).
                            if(screenHeight == 2416){
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 380);
                            }
                            if(screenHeight == 2560){
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 450);
                            }
                            if(screenHeight == 4709){
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 580);
                            }
                            if(screenHeight == 5040){
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 680);
                            }
                            if(screenHeight == 5760){
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 650);
                            }
                            if(screenHeight<2416){
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 360);
                            }else if(screenHeight>2416 && screenHeight<2560) {
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 430);
                            }else if(screenHeight>2560 && screenHeight<4709) {
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 520);
                            }else if(screenHeight>4709 && screenHeight<5040) {
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 620);
                            }else if(screenHeight>5040 && screenHeight<5760) {
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 630);
                            }else if(screenHeight> 5760){
                                popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 680);
                            }
                            // The ringtone starts only when this branch showed the popup.
                            RingtonePlayer.getInstance().play();
                        }
                    }
                }, 2000);
                // Message 2 is the timeout handled by messageHandler; nothing shown removes it on
                // accept, refuse or destroy, so it fires fifty seconds later.
                messageHandler.sendEmptyMessageDelayed(2, 1000 * 50);
            }
        }
    }
    //关闭popuwindow
    protected void dismissPopup() {
        // Lets subclasses close the call popup; clearing autoShowMessage also stops the pending
        // timeout from sending its report.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        RingtonePlayer.getInstance().stop();
        autoShowMessage = false;
    }


    /**
     * Anonymous Handler created on the activity's thread when the activity is constructed; it
     * keeps a reference to the activity until its queued messages drain.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        DataPreference.saveYeJiaoTime(System.currentTimeMillis() - 60 * 1000);
                    }
                    RingtonePlayer.getInstance().stop();
                    // Reports type "3" only when no accept, refuse or dismissPopup happened. The
                    // message is parsed again from preferences, so it reflects whatever call JSON
                    // is stored at timeout.
                    if (autoShowMessage) {
                        String yeJiao = DataPreference.getYeJiaoJsonData();
                        if (!TextUtils.isEmpty(yeJiao)) {
                            Log.e("AAAAAAA","handleMessage: 页眉自动消息的情况---------------------------------------------"+ TimeUtils.isYejiaoRecent());
                            Gson gson = new Gson();
                            NettyMessage message = gson.fromJson(yeJiao, NettyMessage.class);

                            if (message != null) {
                                sendYejiaoReport(String.valueOf(message.getSendUserId()), "3");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Does nothing when no root view was supplied; restore puts back the content that swapIn
     * replaced.
     */
    private void toggleLoading(boolean toShow, View view) {
        if (loadingController != null) {
            if (toShow) {
                loadingController.swapIn(view);
            } else {
                loadingController.restore();
            }
        }
    }

    /**
     * The snackbar is kept so onNetConnected can dismiss it; its action opens the system settings.
     */
    protected void showNetErrorSnackBar() {
        networkSnackbar = SnackBarUtil.showWithAction(
                getWindow().getDecorView(),
                getString(R.string.tip_network_error),
                getString(R.string.goto_set),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.showSysSetting(BaseAppCompatActivity.this);
                    }
                });
    }

    /**
     * Static, so the anonymous callback holds no activity reference. Both result callbacks are
     * empty, so failures are ignored. The third argument "8" is fixed for every call report, and
     * type carries "1", "2" or "3".
     */
    private static void sendYejiaoReport(String userId, String type) {
        UserApi.sendReport(UserPreference.getId(), userId, "8", type,
                new DataCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel data, boolean success) {
                    }

                    @Override
                    public void onStringResult(String result, boolean success) {
                    }
                });
    }
}

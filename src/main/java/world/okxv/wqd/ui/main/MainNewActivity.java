/*
 * Home screen with four tab fragments in a view pager, in the order home, messages, follow,
 * person, switched by tab icons through TabSelectListener. bindLayout runs first: it starts
 * location, forwards any video invite from the launch intent, registers with EventBus and builds
 * the pager. initViews then sets up push, the IM client, the message-box receiver, the presenter
 * and a location upload that retries every five seconds until a reply arrives. EventBus events
 * update the unread badge, open video invite screens and finish this activity after a new login.
 * onDestroy cancels pending retries and unregisters both listeners.
 */
package world.okxv.wqd.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.igexin.sdk.PushManager;
import com.juzhionline.im.listener.BaseGlobalMessageReceiver;
import com.online.library.util.LaunchHelper;
import com.online.library.util.LogUtils;
import com.online.library.util.NotificationsUtils;
import com.online.library.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseActivity;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.base.TabPagerAdapter;
import world.app.common.AgoraManager;
import world.app.common.CommonUtils;
import world.app.common.DialogUtils;
import world.app.common.LocationHelper;
import world.app.common.ResourceUtils;
import world.app.common.TimeUtils;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.LocationInfo;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.databinding.MainNewBinding;
import world.example.app.event.FinishEvent;
import world.example.app.event.OpenVideoEvent;
import world.example.app.event.RingtoneEvent;
import world.example.app.event.UnreadMsgChangedEvent;
import world.example.app.parcelable.VideoInviteParcelable;
import world.example.app.receiver.GeTuiIntentService;
import world.example.app.receiver.GeTuiPushService;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.bus.RouteParams.VideoInviteParams;
import world.okxv.wqd.ui.follow.FollowFragment;
import world.example.app.ui.homepage.HomepageFragment;
import world.okxv.wqd.ui.main.contract.MainContract;
import world.okxv.wqd.ui.main.presenter.MainPresenter;
import world.okxv.wqd.ui.message.MessageFragment;
import world.okxv.wqd.ui.personalcenter.PersonFragment;
import world.okxv.wqd.ui.video.VideoInviteActivity;
import world.okxv.wqd.ui.video.VideoInviteActivity2;
import world.okxv.wqd.view.DialogLoading;

@Route(path = "/home/main")
public class MainNewActivity extends BaseActivity implements MainContract.MainView {

    private static final String TAG = "";
    private MainNewBinding binding;
    /**
     * Index of the page shown, from 0 to 3 in createFragments order; 1 is the message page.
     */
    private int currentTab;
    private List<ImageView> tabViews;
    /**
     * Always the icon in tabViews that is currently marked selected, so the next selection can
     * unmark it.
     */
    private ImageView selectedTab;

    private TabPagerAdapter pagerAdapter;


    private MessageFragment messageFragment;

    /**
     * Registered in registerMsgReceiver and unregistered in onDestroy.
     */
    private BaseGlobalMessageReceiver msgReceiver;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0L;

    /**
     * Copied from the last RingtoneEvent: true launches VideoInviteActivity, false launches
     * VideoInviteActivity2.
     */
    private boolean isIncomingCall = true;


    /**
     * Invite held from a RingtoneEvent until an OpenVideoEvent launches it; only OpenVideoEvent
     * clears it.
     */
    private VideoInviteParcelable pendingInvite;
    private boolean canShowHint = true;
    /**
     * Runs the location retries. onDestroy removes its callbacks, so no retry fires after the
     * activity is destroyed.
     */
    private final Handler locationHandler = new Handler();


    @Override
    protected void bindLayout(ViewDataBinding binding) {
        // Location is started before initViews, so a fix may already exist when uploadLocation
        // first checks.
        LocationHelper.getInstance(BaseApplication.getAppContext()).start();
        this.binding = (MainNewBinding) binding;
        Router.inject(this);
        handleIntentInvite();
        // Registered before the UnreadMsgChangedEvent post below, so this activity receives its
        // own event.
        EventBus.getDefault().register(this);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), createFragments(), getTitles());
        // With four pages, a limit of 4 keeps every fragment alive, so messageFragment stays
        // attached while other tabs are shown.
        this.binding.viewPager.setOffscreenPageLimit(4);

        this.binding.viewPager.setAdapter(pagerAdapter);
        initTabs();
        // a tapped push notification asks for the messages page
        if (getIntent().getBooleanExtra("intoMessage", false)) {
            // Posted so the switch runs after the adapter and tabs are set up; index 1 is the
            // message fragment.
            this.binding.viewPager.post(() -> new TabSelectListener().onTabSelected(1));
        }


        // 从缓存中获取消息数量
        if (!TextUtils.isEmpty(UserPreference.getAllMsgNum())) {
            this.binding.unreadMessageText.setText(UserPreference.getAllMsgNum());
            this.binding.unreadMessageText.setVisibility(View.VISIBLE);
        }


        // A one-element array lets the anonymous Runnable clear the reference. The dialog is
        // closed after 2000 ms if it is still showing.
        final DialogLoading[] loadingDialog = {DialogLoading.builder(MainNewActivity.this).build()};

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog[0] != null && loadingDialog[0].isShowing()) {
                    loadingDialog[0].dismiss();
                    loadingDialog[0] = null;
                }
            }
        }, 2000);
        // Handled asynchronously by onEvent below, where a count of 0 stores an empty unread
        // string and hides the badge, replacing the cached value shown just above.
        EventBus.getDefault().post(new UnreadMsgChangedEvent(0));

        String recall = getIntent().getStringExtra("recall");
        if (!TextUtils.isEmpty(recall)) {
            // Reports the recall value with "_click" appended, e.g. "abc" is sent as "abc_click".
            // Both callbacks ignore the reply.
            UserApi.reportRecall(recall+"_click", new DataCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel model, boolean isCache) {

                }

                @Override
                public void onStringResult(String result, boolean isCache) {

                }
            });
        }
    }

    private void handleIntentInvite() {
        VideoInviteParcelable parcelableExtra = (VideoInviteParcelable) LaunchHelper.getInstance().getParcelableExtra(this);

        Log.e("AAAAAA", "parcelableExtra===" + parcelableExtra);
        // Only an invite with a non-empty channelId is forwarded to the video invite route.
        if (parcelableExtra != null && !TextUtils.isEmpty(parcelableExtra.channelId)) {

            Router.navigateToVideoInvite(new VideoInviteParams(
                    parcelableExtra.channelId,
                    true,
                    parcelableExtra.uId,
                    parcelableExtra.account,
                    parcelableExtra.nickname,
                    parcelableExtra.avatarUrl,
                    parcelableExtra.type,
                    0,
                    parcelableExtra.videoUrl
            ));

        }
    }

    @Override
    protected void initViews() {
        initPush();
        // The stored flag is consumed here. When it is set, it is cleared and IM setup is skipped
        // this time; when it is unset, IM is initialized and logged in.
        if (!UserPreference.getIsInitIM()) {
            BaseApplication.initIm();
            BaseApplication.imClient.login(3L);
        } else {
            UserPreference.setIsInitIM(false);
        }
        registerMsgReceiver();

        // The presenter reports back through the MainView callbacks, such as showSearchUsers.
        MainPresenter mainPresenter = new MainPresenter(this);
        mainPresenter.loadMainData();

        uploadLocation();

    }

    private List<String> getTitles() {
        return Arrays.asList(ResourceUtils.getStringArray(R.array.titles));
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Kept in a field because tab selection, onResume and the message receiver call it
        // directly. Its list position 1 must match the message icon's position in initTabs.
        messageFragment = MessageFragment.newInstance();
        Fragment homeFragment = HomepageFragment.newInstance();
        Fragment followFragment = FollowFragment.newInstance();
        Fragment personFragment = PersonFragment.newInstance();
        fragments.add(homeFragment);
        fragments.add(messageFragment);
        fragments.add(followFragment);
        fragments.add(personFragment);
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
        if (currentTab == 1) {
            // When the activity comes back while the message tab is showing, the customer phone is
            // refreshed just as a tab switch would do.
            messageFragment.updateCustomerPhone();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initTabs() {
        tabViews = new ArrayList<>(4);
        tabViews.add(binding.homeIcon);
        tabViews.add(binding.messageIcon);
        tabViews.add(binding.followIcon);
        tabViews.add(binding.personIcon);

        binding.homeIcon.setSelected(true);
        selectedTab = binding.homeIcon;
        // The layout calls onTabSelected through this handler.
        binding.setHandler(new TabSelectListener());
    }

    public class TabSelectListener {
        /**
         * position must be 0 to 3, matching both tabViews and the fragment order, and the page
         * switch has no animation.
         */
        public void onTabSelected(int position) {
            currentTab = position;

            selectedTab.setSelected(false);
            selectedTab = tabViews.get(position);
            selectedTab.setSelected(true);
            binding.viewPager.setCurrentItem(position, false);
            if (position == 1) {
                messageFragment.updateCustomerPhone();
            }
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void showVip() {

    }

    private void uploadLocation() {
        LocationHelper.LatLng lastLocation = LocationHelper.getInstance(BaseApplication.getAppContext()).getLastLocation();
        BDLocation baiduLocation = LocationHelper.getInstance(BaseApplication.getAppContext()).getBaiduLocation();
        // Uploads only with a nonzero latitude and longitude and a non-empty city, province and
        // country; otherwise it tries again in five seconds.
        if (lastLocation != null && baiduLocation != null
                && lastLocation.latitude != 0 && lastLocation.longitude != 0
                && !TextUtils.isEmpty(baiduLocation.getCity())
                && !TextUtils.isEmpty(baiduLocation.getProvince())
                && !TextUtils.isEmpty(baiduLocation.getCountry())) {

            LocationInfo locationInfo = new LocationInfo();

            locationInfo.setAddrStr("");
            locationInfo.setProvince(baiduLocation.getProvince());
            locationInfo.setCity(baiduLocation.getCity());
            locationInfo.setCityCode("");
            locationInfo.setDistrict("");
            locationInfo.setStreet("");
            locationInfo.setStreetNumber("");
            // The numbers become strings by concatenation, e.g. 31.23 becomes "31.23".
            locationInfo.setLatitude(lastLocation.latitude + "");
            locationInfo.setLongitude(lastLocation.longitude + "");
            locationInfo.setLanguage(CommonUtils.getDefaultLanguage());
            locationInfo.setCountry(baiduLocation.getCountry());

            UserApi.uploadLocation(locationInfo, new DataCallback<BaseModel>() {
                // A reply here schedules no further upload, so the loop ends after the first
                // successful call; only the error path below retries.
                @Override
                public void onResult(BaseModel model, boolean isCache) {
                    String isSucceed = model.getIsSucceed();
                    if (!TextUtils.isEmpty(isSucceed) && isSucceed.equals("1")) {
                        LogUtils.e(TAG, "上传位置信息成功");
                    }

                }

                @Override
                public void onStringResult(String result, boolean isCache) {
                    scheduleLocationUpdate();
                }
            });

        } else {
            scheduleLocationUpdate();
        }
    }

    private void scheduleLocationUpdate() {
        // Stops the loop once the activity is destroyed; onDestroy also removes any retry already
        // posted.
        if (isDestroyed()) {
            return;
        }
        locationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                uploadLocation();
            }
        }, 5000);
    }



    @Override
    protected void onPause() {
        super.onPause();
        Log.e("AAAAAAA", "main====onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("AAAAAAA", "main====onStop");
    }

    private void registerMsgReceiver() {
        msgReceiver = new BaseGlobalMessageReceiver() {
            @Override
            public void onMsgBoxUpdate() {
                messageFragment.refreshMessages();
            }
        };
        // Each MsgBoxUpdate local broadcast refreshes the message list until onDestroy unregisters
        // the receiver.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, new IntentFilter("im.room.intent.MsgBoxUpdate"));
    }

    private void refreshOnResume() {
        // Logs in to Agora on every resume, then queues handlePendingCall on the UI thread.
        AgoraManager.getInstance().login();

        runOnUiThread(MainNewActivity.this::handlePendingCall);
    }


    private void handlePendingCall() {

        if (TimeUtils.isYejiaoRecent()) {
            if (canShowHint) {
            }
        } else {
            TimeUtils.isYejiaoRecent();
        }
    }

    private void dismissVideoPrompt() {
    }

    private void initPush() {
        // The result of the notification check is ignored.
        NotificationsUtils.checkNotificationOpend(this, new NotificationsUtils.NotificationCheckResultListener() {
            @Override
            public void checkResult(boolean success) {
            }
        }, true);

        // Uses the application context, which outlives this activity, for both push registrations.
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

    }

    @Override
    public void showSearchUsers(List<SearchUser> searchUsers) {
        // Presenter callback that shows the say-hello dialog for the returned users.
        DialogUtils.showSayHelloDialog(this, searchUsers);
    }

    @Subscribe
    public void onEvent(UnreadMsgChangedEvent event) {
        if (event == null) return;
        // Hops through the cached pool and back to the UI thread, so the badge changes after the
        // current call returns. E.g. a count of 5 shows "5" and stores it, while a count of 0
        // stores "" and hides the badge.
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    String unread = "";
                    if (event.count >= 99) {
                        unread = "";
                    } else {
                        unread = event.count == 0 ? "" : event.count + "";
                    }
                    UserPreference.setAllMsgNum(unread);

                    binding.unreadMessageText.setText(unread);
                    binding.unreadMessageText.setVisibility(TextUtils.isEmpty(unread) ? View.GONE : View.VISIBLE);
                });
            }
        });
    }

    @Subscribe
    public void onEvent(RingtoneEvent event) {
        if (event != null) {

            if (event.getInviteParcelable() != null) {
                // Stores the invite and whether it is ringing. An event without an invite is
                // ignored and leaves any earlier pending invite unchanged.
                pendingInvite = event.getInviteParcelable();
                isIncomingCall = event.isRinging();
            } else {
                return;
            }
        } else {
            return;
        }
        // Only on Oppo devices is the invite launched straight from this event, and pendingInvite
        // is kept afterwards. On other devices it waits for an OpenVideoEvent.
        if (CommonUtils.isOppoDevice()) {
            if (pendingInvite != null) {
                // Nothing is launched while isTopActivity reports a "Video" screen on top, and a
                // launch also needs the invite-video preference to be on.
                if (!CommonUtils.isTopActivity("Video")) {
                    if (isIncomingCall) {
                        if (UserPreference.isOpenInviteVideo()) {
                            LaunchHelper.getInstance().launch(this, VideoInviteActivity.class, pendingInvite);
                        }
                    } else {
                        if (UserPreference.isOpenInviteVideo()) {
                            LaunchHelper.getInstance().launch(this, VideoInviteActivity2.class, pendingInvite);
                        }
                    }
                }
                dismissVideoPrompt();
            }

        }
    }

    @Subscribe
    public void onEvent(OpenVideoEvent event) {
        if (pendingInvite != null) {
            if (!CommonUtils.isTopActivity("Video")) {
                if (isIncomingCall) {
                    if (UserPreference.isOpenInviteVideo()) {
                        LaunchHelper.getInstance().launch(this, VideoInviteActivity.class, pendingInvite);
                    }
                } else {
                    if (UserPreference.isOpenInviteVideo()) {
                        LaunchHelper.getInstance().launch(this, VideoInviteActivity2.class, pendingInvite);
                    }
                }
            }
            // Cleared even when nothing was launched, so a later OpenVideoEvent does nothing until
            // a new RingtoneEvent arrives.
            pendingInvite = null;
        }
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        // The login screen posts this before routing home, so this instance closes and the new
        // home screen takes its place.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two presses within 2000 ms leave the app. E.g. with last at 0, a press at 10000 shows
        // the toast and sets last to 10000. A press at 11500 then gives a gap of 1500 and opens
        // the home screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2 * 1000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit) + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            // Back is consumed in both cases. This activity is never finished by it, only sent
            // behind the launcher.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the queued retries stops uploadLocation from running on a destroyed activity.
        locationHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        if (msgReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        }
    }

}

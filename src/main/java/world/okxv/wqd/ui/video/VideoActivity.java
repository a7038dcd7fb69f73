/*
 * Runs one video call screen from a RouteParams.VideoChatParams passed through the route
 * "/chat/video". initView checks the parameters, fills the header, message list and balance, then
 * creates a CallPresenter and starts the call. The presenter reports back through the InviteView
 * methods, such as onCallConnected, addMessage and hideLoading, and receives Agora events
 * forwarded from EventBus. timerHandler carries two messages: 0 is a one-second tick that updates
 * the duration and, each full minute, moves the call price between the local balance and income; 1
 * sends the call message, opens the chat with the same user and finishes. onDestroy repeats that
 * exit sequence when message 1 never ran, and finishRequested keeps it to a single run.
 */
package world.okxv.wqd.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityUtils;
import com.online.library.util.SnackBarUtil;
import com.online.library.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import world.example.app.R;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.app.common.AgoraManager;
import world.app.common.CommonUtils;
import world.app.common.GiftDialogs;
import world.app.common.RingtonePlayer;
import world.okxv.wqd.ui.video.contract.InviteContract;
import world.okxv.wqd.ui.video.presenter.CallPresenter;
import world.okxv.wqd.data.model.VideoMsg;
import world.okxv.wqd.data.preference.AnchorPreference;
import world.okxv.wqd.data.preference.BeanPreference;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.AgoraEvent;
import world.example.app.event.AgoraMediaEvent;

@Route(path = "/chat/video")
public class VideoActivity extends BaseFragmentActivity implements View.OnClickListener,InviteContract.InviteView
{
	InputMethodManager inputMethodManager;
    @BindView(R.id.video_chat_iv_msg)
    ImageView iv_msg;
    @BindView(R.id.video_rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.video_chat_iv_vioce)
    ImageView iv_vioce;
    /**
     * True while the microphone is unmuted; the voice button flips it together with the Agora mute
     * state and the icon.
     */
    private boolean vioceFlag = true;
    @BindView(R.id.video_activity_avatar_big)ImageView iv_avatar_big;
    @BindView(R.id.video_chat_iv_gift)
    ImageView iv_gift;
    @BindView(R.id.video_chat_tv_msg)
    TextView videoChatTvMsg;
    @BindView(R.id.video_chat_ll_msg)
    LinearLayout videoChatLlMsg;
    @BindView(R.id.video_user_avatar)
    ImageView videoUserAvatar;
    @BindView(R.id.video_user_nickname)
    TextView videoUserNickname;
    @BindView(R.id.video_user_info)
    LinearLayout videoUserInfo;
    @BindView(R.id.video_activity_invite_mask)
    View viewmask;
    @Autowired
    RouteParams.VideoChatParams videoChatParams;

    @BindView(R.id.video_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.video_local)
    FrameLayout mFlLocal;
    @BindView(R.id.video_remote)
    FrameLayout mFlRemote;
    @BindView(R.id.video_report)
    ImageView mIvReport;
    @BindView(R.id.video_switch)
    ImageView mIvSwitch;
    @BindView(R.id.video_exit)
    ImageView mIvExit;
    @BindView(R.id.video_time)
    TextView mTvTime;
    @BindView(R.id.video_balance)
    TextView mTvBalance;
    @BindView(R.id.video_chat_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.video_input)
    EditText mEtInput;
    @BindView(R.id.video_send)
    Button mBtnSend;

    private CallPresenter videoPresenter;
    private VideoMsgAdapter msgAdapter;
    /**
     * Seconds counted by tick messages since onCallConnected; it drives both the shown duration
     * and the once-a-minute charge.
     */
    private int elapsedSeconds;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Set by whichever of message 1 or onDestroy runs first, so the call message and the chat
     * navigation happen only once.
     */
    private boolean finishRequested = false;
    /**
     * Built with no Looper argument, so it runs on the thread that constructs the activity, the
     * main thread, where the views can be touched.
     */
    private Handler timerHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Call timer tick; every full minute the balance is charged or credited
                case 0:
                    elapsedSeconds++;
                    mTvTime.setText(getString(R.string.duration)+ videoPresenter.formatDuration(elapsedSeconds));
                    // Charges on every multiple of 60: ticks 60, 120 and 180 each apply hostPrice
                    // once, and an empty hostPrice skips the charge.
                    if(elapsedSeconds % 60 == 0){
                        if(UserPreference.isAnchor()){
                            if(!TextUtils.isEmpty(videoChatParams.hostPrice)){
                                // Anchors earn: the stored income and hostPrice are both parsed as
                                // floats, summed and cut to an int, e.g. income "10.5" plus
                                // hostPrice "3" is 13.5, stored as 13.
                                AnchorPreference.setIncome((int)(Float.parseFloat(AnchorPreference.getIncome())+Float.parseFloat(videoChatParams.hostPrice)));
			                       mTvBalance.setText(AnchorPreference.getIncome());
                            }
                        }else{
                            if(!TextUtils.isEmpty(videoChatParams.hostPrice)){
                            	// Viewers pay: hostPrice must parse as an integer here, e.g. 100
                            	// beans and hostPrice "3" leave 97.
                            	BeanPreference.setBeanCount(BeanPreference.getBeanCount() - Integer.parseInt(videoChatParams.hostPrice));
								mTvBalance.setText(String.valueOf(BeanPreference.getBeanCount()));
						    }
                        }
                    }
                    // Reposting itself keeps the tick chain going until removeMessages(0) stops
                    // it.
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                // Leave the call screen and open the chat with the same user
                case 1:
                    if(!finishRequested){
                        finishRequested = true;
                        // On the invited side the hang-up record is skipped, but navigation to the
                        // chat still happens.
                        if(!videoChatParams.isInvited){
                            videoPresenter.sendCallMessage();
                        }
                        Router.navigateToChat(new RouteParams.ChatParams(videoChatParams.guid,videoChatParams.account,videoChatParams.nickname,videoChatParams.imageUrl));
                        // Drops pending ticks and any queued exit message so nothing runs against
                        // the finished screen.
                        if(timerHandler != null){
                        	timerHandler.removeMessages(0);
							timerHandler.removeMessages(1);
                        }
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void initView() {
        Router.inject(this);
        // Without parameters the screen closes before the presenter and wake lock exist, which is
        // why onPause and onDestroy test for null before using them.
        if (videoChatParams == null) {
            ToastUtils.showShort("参数错误！");
            finish();
            return;
        }
        CommonUtils.stopInviteMusic();
        if(UserPreference.isHideGift()){
            iv_gift.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(videoChatParams.imageUrl)){
            ImageLoaderUtil.getInstance().loadImage(this,new ImageLoader.Builder().url(videoChatParams.imageUrl).transform(new CropCircleTransformation(context)).placeHolder(CommonUtils.randomCircleIcon()).error(CommonUtils.randomCircleIcon()).imageView(videoUserAvatar).build());
        }
        videoUserNickname.setText(videoChatParams.nickname);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Filled only through addMessage as the presenter delivers chat messages.
        msgAdapter = new VideoMsgAdapter(this, R.layout.item_video_msg_list);
        mRecyclerView.setAdapter(msgAdapter);
		
        // Shows the same value the minute tick later updates: income for anchors, bean count for
        // everyone else.
        if (UserPreference.isAnchor()) {
            mTvBalance.setText(AnchorPreference.getIncome());
        } else {
            mTvBalance.setText(String.valueOf(BeanPreference.getBeanCount()));
        }
		
        // The guid goes in as a string. The duration timer does not start here but waits for
        // onCallConnected.
        videoPresenter = new CallPresenter(this,videoChatParams.channelId,videoChatParams.nickname,videoChatParams.imageUrl,String.valueOf(videoChatParams.guid),videoChatParams.account,videoChatParams.type,videoChatParams.isInvited);
        videoPresenter.startCall();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        // Only created here; onResume acquires it and onPause releases it, so the screen stays on
        // while the call is in the foreground.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "My Lock");
		
        if(videoChatParams.type == 1){//是否大头像
            mFlRemote.setVisibility(View.GONE);	
            mFlLocal.setVisibility(View.GONE);	
		    viewmask.setVisibility(View.VISIBLE);		
            iv_avatar_big.setVisibility(View.VISIBLE);		
	        // This large photo replaces both video containers, which stay hidden.
	        ImageLoaderUtil.getInstance().loadImage(this,new ImageLoader.Builder().url(videoChatParams.imageUrl).placeHolder(CommonUtils.randomPhotoIcon()).error(CommonUtils.randomPhotoIcon()).imageView(iv_avatar_big).build());
        }	
		// The call is now live, so the invite screen is closed and its ringtone stopped.
		ActivityUtils.finishActivity(VideoInviteActivity2.class);	  
        RingtonePlayer.getInstance().stop();
        // Resets the stored gifts content to "0", as addMessage also does after each message.
        UserPreference.saveGiftsContent("0");
    }

    @Override
    protected void initData() {
        mIvReport.setOnClickListener(this);
        mIvSwitch.setOnClickListener(this);
        mIvExit.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        videoChatLlMsg.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        iv_vioce.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The report icon has a listener but no action.
            case R.id.video_report:
                break;
            case R.id.video_switch:
                videoPresenter.switchCamera();
                break;
			/*礼物 视频弹礼物*/
            case R.id.video_chat_iv_gift:
                GiftDialogs.showGiftDialog(this, String.valueOf(videoChatParams.guid), videoChatParams.account, videoChatParams.imageUrl, videoChatParams.nickname, 0, true, 4);
                break;
            case R.id.video_chat_iv_vioce:
                // Mutes or unmutes the local audio through AgoraManager and swaps the icon to
                // match.
                if(vioceFlag)
                {
                    AgoraManager.getInstance().muteAudio();
                    vioceFlag = false;
                    iv_vioce.setImageResource(R.drawable.vioce_close);
                }
                else if(!vioceFlag)
                {
                    AgoraManager.getInstance().unmuteAudio();
                    vioceFlag = true;
                    iv_vioce.setImageResource(R.drawable.vioce_open);
                }

                break;
            // Tapping the message bar opens the input row and hides the voice button; tapping the
            // root below reverses this and closes the keyboard.
            case R.id.video_chat_ll_msg:
                rl_bottom.setVisibility(View.VISIBLE);
                videoChatLlMsg.setVisibility(View.GONE);
                iv_vioce.setVisibility(View.GONE);
                break;
            case R.id.video_exit:
                // The close is reported first, and message 1 runs the exit sequence 4 seconds
                // later; if the screen is destroyed sooner, onDestroy runs it and removes that
                // message.
                videoPresenter.reportCallClose();
                timerHandler.sendEmptyMessageDelayed(1, 4000);
                break;
            case R.id.video_send:
                videoPresenter.sendTextMessage(videoChatParams.account);
                break;
            case R.id.video_root:
                videoChatLlMsg.setVisibility(View.VISIBLE);
                iv_vioce.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                rl_bottom.setVisibility(View.GONE);
                break;
	
        }
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {
    }

    @Override
    protected void handleNetDisconnected() {
        // On losing the network the close is logged and reported, but unlike the exit button no
        // exit message is posted.
        AgoraManager.reportLog("leaveChannel==客户端判断网络出现问题主动挂断:Channel="+videoChatParams.channelId,videoChatParams.guid+"");
        videoPresenter.reportCallClose();
    }

	/**
	 * Left empty so the back button cannot leave the call.
	 */
	@Override
    public void onBackPressed()
    {
    }
	
    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Covers a finish that skipped message 1, such as hideLoading: the same call message, chat
        // navigation and timer cleanup run here. A null videoChatParams means initView quit early,
        // so nothing is sent.
        if(!finishRequested && videoChatParams != null){
			AgoraManager.reportLog("onDestroy==VideoActivity页面杀死:Channel="+videoChatParams.channelId,videoChatParams.guid+"");
            finishRequested = true;
            if(!videoChatParams.isInvited){
                videoPresenter.sendCallMessage();
            }
            Router.navigateToChat(new RouteParams.ChatParams(videoChatParams.guid,videoChatParams.account,videoChatParams.nickname,videoChatParams.imageUrl));
            if(timerHandler != null){
                timerHandler.removeMessages(0);
                timerHandler.removeMessages(1);
            }
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void scrollToBottom() {
    }

    @Override
    public void onMessage(String message) {
        SnackBarUtil.showShort(mRlRoot, message);
    }

    @Override
    public void hideLoading() {
        // Finishes without the chat navigation of message 1; onDestroy supplies it because
        // finishRequested is still false.
        this.finish();
    }

    @Override
    public void postDelayed(Runnable runnable, int delay) {
        // delay is in seconds: 3 posts the runnable 3000 ms later on the same handler.
        timerHandler.postDelayed(runnable,delay*1000);
    }

    @Override
    public void showNetErrorSnackBar() {
        super.showNetErrorSnackBar();
    }

    @Override
    public FrameLayout getLocalContainer() {
        return mFlLocal;
    }

    @Override
    public FrameLayout getRemoteContainer() {
        return mFlRemote;
    }

    @Override
    public void onCallConnected() {
        // Starts the tick chain; the first tick, and so the first second on screen, comes one
        // second after connection.
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    @Override
    public String getCallLabel() {
        // Formats the same counter the tick displays.
        return videoPresenter.formatDuration(elapsedSeconds);
    }

    @Override
    public void clearInput() {
        mEtInput.setText("");
    }

    @Override
    public void addMessage(VideoMsg msg) {
        // appendToList takes a list, so the single message is wrapped; the list then scrolls to
        // its new last index, e.g. size 5 scrolls to 4.
        List<VideoMsg> list = new ArrayList<>();
        list.add(msg);
        msgAdapter.appendToList(list);
        mRecyclerView.scrollToPosition(msgAdapter.getAdapterDataList().size() - 1);
        UserPreference.saveGiftsContent("0");
		
    }

    /**
     * Agora media and engine events arrive on the main thread and are handed to the presenter
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraMediaEvent event) {
        videoPresenter.onMediaEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraEvent event) {
        videoPresenter.onAgoraEvent(event);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when initView finished early for missing params.
        if (wakeLock == null) return;
        wakeLock.acquire();
        videoPresenter.setAlertEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock == null) return;
        // Pairs with the acquire in onResume; presenter alerts are turned off while hidden and the
        // no-see-video flag is saved.
        wakeLock.release();
        videoPresenter.setAlertEnabled(false);
        DataPreference.saveNoSeeVideo(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity once the base onCreate has run.
        ButterKnife.bind(this);
    }

	@Override
	protected void initParams(Parcelable state) {
	}

}

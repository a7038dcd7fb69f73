/*
 * Shows the result of a match: the matched user's name and round avatar beside the current user's
 * own avatar. A button opens a chat with that user, and two controls close the screen. The match
 * data arrives as a MatchParcelable and is kept in a field that both the view setup and the chat
 * button read. Opening the screen also posts a MatcherEvent, which MessageFragment handles by
 * reloading its followed-users list.
 */
package world.okxv.wqd.ui.match;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.LaunchHelper;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.app.common.CommonUtils;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.MatcherEvent;
import world.example.app.parcelable.ChatParcelable;
import world.example.app.parcelable.MatchParcelable;
import world.app.ui.chat.ChatActivity;

/**
 * 匹配
 */
public class MatchActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_match_with)
    TextView tv_match_with;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.iv_match_mine)
    ImageView iv_match_mine;
    @BindView(R.id.iv_match_person)
    ImageView iv_match_person;
    @BindView(R.id.btn_match_chat)
    Button btn_match_chat;
    @BindView(R.id.rl_back_match)
    RelativeLayout rl_back_match;
    /**
     * Stays null until onParcelableReceived runs, and each use below checks for null first.
     */
    private MatchParcelable parcelable;

    @Override
    protected void onParcelableReceived(Parcelable p) {
        // The cast throws if a different Parcelable type is delivered.
        this.parcelable = (MatchParcelable) p;
    }

    @Override
    protected void initView() {
        // This is posted before the null check, so the event goes out even when there is no match
        // data.
        EventBus.getDefault().post(new MatcherEvent());
        if (parcelable != null) {
            // The match_with_who string takes the nickname as its format argument.
            tv_match_with.setText(getString(R.string.match_with_who, parcelable.nickName));
            // Both avatars are cropped to circles and fall back to a random circle icon while
            // loading or on error. randomCircleIcon is called separately for placeholder and
            // error, so the two may differ.
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(parcelable.iconUrlMininum)
                    .transform(new CropCircleTransformation(mContext))
                    .placeHolder(CommonUtils.randomCircleIcon())
                    .error(CommonUtils.randomCircleIcon())
                    .imageView(iv_match_person).build());
            // The user's own small image comes from UserPreference, but it loads only inside the
            // same null check, so without match data neither avatar is set.
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(UserPreference.getSmallImage())
                    .transform(new CropCircleTransformation(mContext))
                    .placeHolder(CommonUtils.randomCircleIcon())
                    .error(CommonUtils.randomCircleIcon())
                    .imageView(iv_match_mine).build());
        }
    }

    @Override
    protected void initData() {

        btn_match_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without match data there is no one to chat with, so the tap does nothing.
                if (parcelable != null) {
                    ChatParcelable chatParcelable = new ChatParcelable(parcelable.guid, parcelable.account, parcelable.nickName, parcelable.iconUrlMininum, 0);
                    // launchFinish is given mContext and a chat parcel carrying the matched user's
                    // guid, account, nickname and small icon.
                    LaunchHelper.getInstance().launchFinish(mContext, ChatActivity.class, chatParcelable);
                }
            }
        });

        rl_back_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back area and the finish text both just close this screen.
                finish();
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_match;
    }

    @Override
    protected View getRootView() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return false;
    }

    /**
     * Returns false even though initView posts to EventBus; posting through EventBus.getDefault()
     * needs no registration, only receiving does.
     */
    @Override
    protected boolean usesEventBus() {
        return false;
    }
}

/*
 * Binds one search result per row. The avatar loads asynchronously, then labels, VIP badges, the
 * gender background, online state and call state are set from the SearchUser fields. Plain binds
 * go through convert. Bind calls that carry payloads go to bindWithPayloads, which does a full
 * bind only when the payload list is empty. Rows are recycled, so most views get an explicit
 * visibility or text in each branch rather than relying on the layout default.
 */
package world.example.app.ui.homepage.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;

import java.util.List;

import world.example.app.R;
import world.app.common.CommonUtils;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.preference.UserPreference;

public class SearchUserAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        // Items are cast to SearchUser, so the data list must hold only that type.
        bindUser(helper, (SearchUser) object);
    }

    /**
     * Every bind enters here; a non-empty payload list leaves the row's views as they are.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    public SearchUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void bindWithPayloads(BaseViewHolder helper, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        }
    }

    protected void bindUser(BaseViewHolder helper, SearchUser user) {
        if (user != null) {
            ImageView imageView = helper.getView(R.id.item_homepage_iv_avatar);
            ImageView onlineIcon = helper.getView(R.id.item_is_online);
            // The placeholder and error drawables come from two separate randomPhotoIcon calls,
            // and the request goes to the shared ImageLoaderUtil with the adapter's context.
            ImageLoader loader = new ImageLoader.Builder().url(user.getIconUrlMiddle()).placeHolder(CommonUtils.randomPhotoIcon()).error(CommonUtils.randomPhotoIcon()).imageView(imageView).build();
            ImageLoaderUtil.getInstance().loadImage(mContext, loader);
            TextView distanceTv = helper.getView(R.id.item_homepage_tv_distance);
            // Made visible first because a recycled row may have had this label hidden by the
            // zero-distance branch.
            distanceTv.setVisibility(View.VISIBLE);
            // When UserPreference.isMale() is false and the result has a city, the city is shown.
            // Otherwise a non-zero distance shows as "<" plus the number, so 3 gives "<3", and
            // zero hides the label.
            if (!UserPreference.isMale() && !TextUtils.isEmpty(user.getCity())) {
                distanceTv.setText(user.getCity());
            } else {
                if (user.getDistance() != 0) {
                    distanceTv.setText("<" + user.getDistance() + "");
                } else {
                    distanceTv.setVisibility(View.GONE);
                }
            }
            helper.setText(R.id.item_homepage_tv_nickname, user.getNickName());
            // Joins the age, the years-old label, two spaces and the fixed distance label.
            helper.setText(R.id.item_homepage_tv_age_and_height, user.getAge() + mContext.getString(R.string.edit_info_years_old) + "  " + mContext.getString(R.string.distance));
            TextView status = helper.getView(R.id.item_homepage_tv_state);
            TextView age = helper.getView(R.id.item_homepage_tv_age);
            TextView itemOnline = helper.getView(R.id.item_homepage_big_tv_online);
            TextView selfIntro = helper.getView(R.id.item_homepage_tv_heard_word);
            RelativeLayout sex = helper.getView(R.id.item_homepage_rl_age_sex);
            TextView chat = helper.getView(R.id.item_homepage_big_tv_state);
            ImageView vip = helper.getView(R.id.item_homepage_iv_vip);
            ImageView stateIcon = helper.getView(R.id.item_homepage_iv_state);

            // The top VIP icon shows for a positive day count or exactly -1, and hides for 0 or
            // any other negative such as -3.
            if (user.getVipDays() <= 0 && user.getVipDays() != -1) {
                vip.setVisibility(View.GONE);
            } else {
                vip.setVisibility(View.VISIBLE);
            }

            // A gender of "0" selects the male background; any other string selects the other
            // drawable.
            if (user.getGender().equals("0")){
                sex.setBackgroundResource(R.drawable.icon_male);
            }else {
                sex.setBackgroundResource(R.drawable.icon_famle);
            }
            selfIntro.setText(user.getOwnWords());
            age.setText(user.getAge());
            int state = user.getStatus();
            int onlineState = user.getOnlineStatus();
            // State 3 gets the red background and not-online text, and 2 gets the green background
            // and chat text; both use the static offline icon. Any other value starts a frame
            // animation that createFrameAnimation builds from the loading frames.
            if (onlineState == 3) {
                itemOnline.setBackgroundResource(R.drawable.linear_circle_red_bg);
                itemOnline.setVisibility(View.VISIBLE);
                chat.setText(mContext.getString(R.string.not_online));
                onlineIcon.setImageResource(R.drawable.off_line_icon);
            } else if (onlineState == 2) {
                itemOnline.setBackgroundResource(R.drawable.linear_circle_green_bg);
                itemOnline.setVisibility(View.VISIBLE);
                chat.setText(mContext.getString(R.string.online_status_chat));
                onlineIcon.setImageResource(R.drawable.off_line_icon);
            } else {
                itemOnline.setBackgroundResource(R.drawable.linear_circle_green_bg);
                itemOnline.setVisibility(View.VISIBLE);
                chat.setText(mContext.getString(R.string.edit_info_status));
                AnimationDrawable animationDrawable = CommonUtils.createFrameAnimation(CommonUtils.getLoadingFrames(mContext), true, 250);
                onlineIcon.setImageDrawable(animationDrawable);
                animationDrawable.start();
            }
            // This second VIP view needs a strictly positive count, so -1 shows the top icon but
            // hides this one.
            if (user.getVipDays() > 0) {
                helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_vip).setVisibility(View.GONE);
            }
            // Runs after the online block, so state 3 overwrites the chat text with the
            // do-not-disturb message and hides the state icon and label. Unknown states look like
            // state 1.
            switch (state) {
                case 1:
                    stateIcon.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(R.drawable.ic_video_free);
                    status.setText(mContext.getString(R.string.invitable));
                    break;
                case 2:
                    stateIcon.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(R.drawable.ic_video_busy);
                    status.setText(mContext.getString(R.string.talking));
                    break;
                case 3:
                    stateIcon.setVisibility(View.GONE);
                    status.setVisibility(View.GONE);
                    chat.setText(mContext.getString(R.string.message_state_nodistrub));
                    break;
                default:
                    stateIcon.setVisibility(View.VISIBLE);
                    status.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(R.drawable.ic_video_free);
                    status.setText(mContext.getString(R.string.invitable));
                    break;
            }
        }
    }

}

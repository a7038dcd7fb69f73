/*
 * Binds VideoMsg items to recycler rows. Each row shows either a text line or a gift card,
 * depending on whether the message text parses as PicInfoData JSON. convert hands each item to
 * bindMessage. bindMessage switches between the two row layouts and sets labels or colours by the
 * message type, 1 or 0. Rows are reused, so any view a branch does not set keeps whatever an
 * earlier item left in it.
 */
package world.okxv.wqd.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;

import world.example.app.R;
import world.okxv.wqd.data.model.PicInfo;
import world.okxv.wqd.data.model.PicInfoData;
import world.okxv.wqd.data.model.VideoMsg;

/**
 * 视频消息Adapter
 */
public class VideoMsgAdapter extends CommonRecyclerViewAdapter<VideoMsg> {
    public VideoMsgAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(VideoMsg item, int position, RecyclerViewHolder holder) {
        bindMessage(item, position, holder);
    }

    public void bindMessage(VideoMsg msg, int position, RecyclerViewHolder holder) {
        // A null item leaves the reused row exactly as its previous item bound it.
        if (msg == null) {
            return;
        }
        TextView nicknameTv = holder.getView(R.id.item_video_nickname);
        TextView msgTv = holder.getView(R.id.item_video_msg);
        RelativeLayout rlMsg = holder.getView(R.id.item_video_rl_msg);
        LinearLayout llGift = holder.getView(R.id.item_video_ll_gift);
        TextView tvGiftNum = holder.getView(R.id.item_video_tv_gift_num);
        ImageView ivGift = holder.getView(R.id.item_video_iv_gift);
        TextView tvGiftName = holder.getView(R.id.item_video_tv_gift_name);
        TextView tvGiftSendWho = holder.getView(R.id.item_video_tv_gift_send_who);
        // Text containing both "{" and "}" is a gift only when it parses as gift JSON; other
        // text with braces is shown as a message.
        if (isGift(msg.getMessage())) {
            rlMsg.setVisibility(View.GONE);
            llGift.setVisibility(View.VISIBLE);
            // The text is parsed a second time here, after isGift has accepted it.
            PicInfoData picInfoData = new Gson().fromJson(msg.getMessage(), PicInfoData.class);
            if (picInfoData != null) {
                PicInfo picInfo = picInfoData.getData();
                if (picInfo == null) {
                    // After the switch to the gift layout, this return leaves the gift views
                    // unbound for this item.
                    return;
                }
                // Type 1 reads as the sender's nickname followed by "送我"; type 0 as "我送" followed
                // by "美女". Any other type keeps the labels from the row's last item.
                if (msg.getType() == 1) {
                    tvGiftName.setText(msg.getNickname());
                    tvGiftSendWho.setText("送我");
                } else if (msg.getType() == 0) {
                    tvGiftName.setText("我送");
                    tvGiftSendWho.setText("美女");
                }
                tvGiftNum.setText(picInfo.getPicNum());
                ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder().url(picInfo.getPicIcon()).placeHolder(0).error(0).imageView(ivGift).build());
            }
        } else {
            rlMsg.setVisibility(View.VISIBLE);
            llGift.setVisibility(View.GONE);
            // Type 1 text uses base_color and type 0 uses white. Any other type keeps the reused
            // row's previous colours.
            if (msg.getType() == 1) {
                nicknameTv.setTextColor(mContext.getResources().getColor(R.color.base_color));
                msgTv.setTextColor(mContext.getResources().getColor(R.color.base_color));
            } else if (msg.getType() == 0) {
                nicknameTv.setTextColor(Color.WHITE);
                msgTv.setTextColor(Color.WHITE);
            }
            // A full-width colon follows the nickname.
            nicknameTv.setText(msg.getNickname() + "：");
            msgTv.setText(msg.getMessage());
        }
    }

    /**
     * The brace check filters out most plain text before Gson runs. Text that contains braces but
     * fails to parse throws JsonParseException, which is caught and reported as not a gift.
     */
    private static boolean isGift(String message) {
        try {
            return message.contains("{") && message.contains("}") && new Gson().fromJson(message, PicInfoData.class) != null;
        } catch (JsonParseException e) {
            return false;
        }
    }
}

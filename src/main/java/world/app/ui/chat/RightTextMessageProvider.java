/*
 * Binds an outgoing text row: the adapter asks isViewType whether a message belongs here, then
 * calls convert to fill a recycled holder. bindMessage loads the avatar, shows a time header by
 * comparing with the previous entry of the shared messages list, and then switches the body
 * between a text view and a gift card. isGift and bindMessage both decode the body into PicInfo,
 * so the card is drawn only for bodies isGift accepted.
 */
package world.app.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.DateTimeUtil;

import java.util.List;

import world.example.app.R;
import world.app.common.CommonUtils;
import world.okxv.wqd.data.model.PicInfo;
import world.okxv.wqd.data.preference.UserPreference;

/**
 * Binds text rows with type 1 and flag 1. They are drawn on the right with the local user's own
 * small avatar. A body that reads as gift JSON is shown as a gift card instead of text.
 */
public class RightTextMessageProvider implements ItemViewProvider {
    private Context context;
    /**
     * Read by position in bindMessage, so it must match the adapter's list and order.
     */
    private List<Message> messages;

    public RightTextMessageProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_right;
    }

    @Override
    public boolean isViewType(Object data, int position) {
        return acceptsMessage((Message) data, position);
    }

    public boolean acceptsMessage(Message message, int position){
        // Position is unused; any type 1 message with flag 1 is taken, gift or not.
        return message.getType() == 1 && message.getFlag() == 1;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        Message message = (Message) data;
        bindMessage(message, position, holder);
    }

    public void bindMessage(Message message, int position, RecyclerViewHolder holder) {
        // The avatar URL comes from the stored preference on every bind, not from the message.
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .url(UserPreference.getSmallImage())
                .imageView(holder.getView(R.id.item_chat_text_avatar_right))
                .build());

        if (message != null){
            if (position > 0){
                long pre = messages.get(position-1).getCreateTime();
                long cur = message.getCreateTime();
                // Truncating division: a 6 min gap yields 6 and shows the header, while 5 min 59 s
                // yields 5 and hides it.
                long gapMinutes = (cur - pre)/(60 * 1000);
                // Visibility is set on both branches because a recycled holder may still show the
                // header from an earlier row.
                if (gapMinutes > 5){
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                }else
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            }

            TextView tv = holder.getView(R.id.item_chat_tv_right);
            LinearLayout llSendGifts = holder.getView(R.id.item_chat_ll_right_send_gifts);
            ImageView ivGifts = holder.getView(R.id.item_chat_iv_right_gifts);
            TextView tvRightMeinvOrShuaige = holder.getView(R.id.item_chat_tv_right_meinv_or_shuaige);
            TextView tvRightGiftsNum = holder.getView(R.id.item_chat_tv_right_gifts_num);
            // A body containing both "{" and "}" is a gift only when it parses as PicInfo JSON;
            // plain text that happens to contain both braces is shown as text.
            if (isGift(message.getContent())) {
                tv.setVisibility(View.GONE);
                llSendGifts.setVisibility(View.VISIBLE);
                // The body is parsed a second time here; isGift has already parsed it without a
                // JsonParseException.
                Gson gson = new Gson();
                PicInfo pic = gson.fromJson(message.getContent(), PicInfo.class);
                if (pic != null) {
                    ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                            .url(pic.getPicIcon())
                            .placeHolder(0)
                            .error(0)
                            .imageView(ivGifts)
                            .build());
                    // The greeting depends on the local user's gender: a male user sees hi_girl,
                    // anyone else sees hi_boy.
                    if (UserPreference.isMale()) {
                        tvRightMeinvOrShuaige.setText(context.getString(R.string.hi_girl));
                    } else {
                        tvRightMeinvOrShuaige.setText(context.getString(R.string.hi_boy));
                    }
                    // Joins count, the literal 个 and the name, so a count of 3 gives 3个 followed
                    // by the name.
                    tvRightGiftsNum.setText(pic.getPicNum()+"个"+pic.getPicName());

                }
            } else {
                // Both the text view and the gift card are set on every bind because the holder
                // may have shown the other kind before.
                tv.setVisibility(View.VISIBLE);
                llSendGifts.setVisibility(View.GONE);
                tv.setText(message.getContent());
            }

        }
    }

    /**
     * The brace test short-circuits before any parse; a body such as {} still parses to a non-null
     * PicInfo and is treated as a gift, while malformed JSON ends in JsonParseException and false.
     */
    private static boolean isGift(String content) {
        try {
            return content.contains("{") && content.contains("}") && new Gson().fromJson(content, PicInfo.class) != null;
        } catch (JsonParseException e) {
            return false;
        }
    }
}

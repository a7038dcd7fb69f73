/*
 * Lets a multi-type chat list draw certain messages with the left-hand text layout. isViewType
 * decides which messages this provider claims, and convert fills in the avatar, time header and
 * text for one row. The messages list must be the adapter's own list, because convert reads the
 * previous row from it by position to decide the time header.
 */
package world.app.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.DateTimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import world.app.common.CommonUtils;
import world.example.app.R;
import world.example.app.event.SeeDetailEvent;
import world.okxv.wqd.data.model.PicInfo;

/**
 * Rows on the left that the other providers leave: received text and gifts (type 1), links
 * (type 4), extendType 3 rows, and the local welcome tip (type 10, no avatar).
 */
public class ChatTextProvider implements ItemViewProvider {
    private Context context;
    private String avatarUrl;
    private FragmentManager fragmentManager;
    private List<Message> messages;

    public ChatTextProvider(Context context, String avatarUrl, FragmentManager fragmentManager, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.fragmentManager = fragmentManager;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object data, int position) {
        Message message = (Message) data;
        // Type 10 is claimed whatever its flag; the other types only with flag 0. The cast means
        // every item given to this provider must be a Message.
        return message.getType() == 10 || (message.getFlag() == 0
                && (message.getType() == 1 || message.getType() == 4 || message.getExtendType() == 3));
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_left;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        Message message = (Message) data;
        ImageView ivAvatar = holder.getView(R.id.item_chat_text_avatar_left);
        if (message.getType() == 10) {
            // The welcome tip row shows neither an avatar nor a time header.
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            // Every other row shows the single avatarUrl given at construction, cropped to a
            // circle, with CommonUtils.randomCircleIcon images while it loads or if loading fails.
            ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                    .transform(new CropCircleTransformation(context))
                    .placeHolder(CommonUtils.randomCircleIcon())
                    .error(CommonUtils.randomCircleIcon())
                    .url(avatarUrl)
                    .imageView(ivAvatar)
                    .build());
            // Tapping the avatar posts SeeDetailEvent to whoever listens on the default EventBus.
            ivAvatar.setOnClickListener(v -> EventBus.getDefault().post(new SeeDetailEvent()));
        }
        // Same time-header rule as the other rows: first row, or a gap over 5 whole minutes.
        boolean showTime = position == 0
                || (message.getCreateTime() - messages.get(position - 1).getCreateTime()) / (60 * 1000) > 5;
        // The millisecond gap is cut to whole minutes by integer division: 5 min 59 s gives 5 and
        // no header, while 6 min gives 6 and a header. The time text below is set even when the
        // header is hidden.
        holder.getView(R.id.item_chat_text_time_left).setVisibility(showTime && message.getType() != 10 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.item_chat_text_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));

        // A null content is shown as an empty string.
        String content = message.getContent() == null ? "" : message.getContent();
        if (message.getType() == 1 && content.startsWith("{") && content.endsWith("}")) {
            // A received gift carries PicInfo JSON, as RightTextMessageProvider reads it; plain
            // text in braces that is not JSON stays as it is.
            try {
                // Only a parse failure is caught. JSON of another shape still parses, and Gson
                // leaves PicInfo's missing fields at their defaults.
                PicInfo pic = new Gson().fromJson(content, PicInfo.class);
                // A gift with count 3 reads as 3, then 个, then the gift's name.
                content = pic.getPicNum() + "个" + pic.getPicName();
            } catch (JsonParseException e) {
            }
        }
        holder.setText(R.id.item_chat_tv_left, content);
    }
}

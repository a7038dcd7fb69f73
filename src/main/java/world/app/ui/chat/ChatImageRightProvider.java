/*
 * Renders an image message sent by the local user (flag 1) as a chat row: the user's own
 * circle-cropped avatar, an optional timestamp, and a picture a third of the screen wide that
 * opens BigPhotoActivity when tapped. isViewType routes through isImageRight and convert through
 * bindView, the same split as the received-side provider. The picture is read from the local file
 * system, so message.getUrl() must hold a file path here. The timestamp rule needs the messages
 * list to match the adapter's positions.
 */
package world.app.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.DateTimeUtil;
import com.online.library.util.DeviceUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.widget.ChatImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import world.example.app.R;
import world.app.common.CommonUtils;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.parcelable.BigPhotoParcelable;
import world.okxv.wqd.ui.photo.BigPhotoActivity;

public class ChatImageRightProvider implements ItemViewProvider {

    private Context context;
    /**
     * This is read at position - 1 by bindView, so it must stay aligned with the adapter's item
     * order.
     */
    private List<Message> messages;

    public ChatImageRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object itemData, int position) {
        return isImageRight((Message) itemData, position);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_right;
    }

    @Override
    public void convert(Object itemData, int position, RecyclerViewHolder holder) {
        bindView((Message) itemData, position, holder);
    }

    /**
     * 是否是图片消息
     *
     * @param message  消息实体对象
     * @param position item位置
     * @return 是否为图片消息
     */
    public boolean isImageRight(Message message, int position) {
        // Unlike the received-side check, extendType is not tested, so every type-3 row with flag
        // 1 is claimed here.
        return message.getType() == 3
                && message.getFlag() == 1;
    }

    public void bindView(Message message, int position, RecyclerViewHolder holder) {
        // The avatar comes from the stored small image of the local user, not from the message.
        // This avatar gets no tap handler.
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder().transform(new CropCircleTransformation(context))
            .placeHolder(CommonUtils.randomCircleIcon()).error(CommonUtils.randomCircleIcon())
            .url(UserPreference.getSmallImage())
            .imageView(holder.getView(R.id.item_chat_image_avatar_right))
            .build());
        if (message != null) {
            if (position > 0) {
                long lastMsgTime = messages.get(position - 1).getCreateTime();
                long currentMsgTime = message.getCreateTime();
                // Whole-minute integer division means a 6-minute gap (360000 ms → 6) shows the
                // stamp, while 5 min 59 s (→ 5) hides it.
                if ((currentMsgTime - lastMsgTime) / 60000 > 5) {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.GONE);
                }
            } else {
                // The first row always shows its time because there is nothing before it to
                // compare with.
                holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            }
            //图片处理
            ChatImageView chat_iv = holder.getView(R.id.item_chat_image_right);

            // For example, a 720 px screen gives 240 × 320. The 4f/3f factor is truncated to int.
            int matchWidth = DeviceUtil.getScreenWidth(context) / 3;
            int height = (int) (matchWidth * (4f / 3f));
            chat_iv.setLayoutParams(new LinearLayout.LayoutParams(matchWidth, height));

            // Glide loads a File built from the url, unlike the received side, which passes the
            // url to ImageLoaderUtil. A random photo icon serves as both placeholder and error
            // image.
            Glide.with(context).load(new File(message.getUrl())).error(CommonUtils.randomPhotoIcon()).placeholder(CommonUtils.randomPhotoIcon()).into(chat_iv);
            chat_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> urls = new ArrayList<>();
                    // The viewer receives 0 and a one-item list holding the same string used for
                    // loading, which here is a file path.
                    urls.add(message.getUrl());
                    LaunchHelper.getInstance()
                        .launch(context, BigPhotoActivity.class, new BigPhotoParcelable(0, urls));
                }
            });
        }
    }
}

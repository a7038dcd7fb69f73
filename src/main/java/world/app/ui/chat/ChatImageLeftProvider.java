/*
 * Renders a received image message as a chat row. The row has a circle-cropped partner avatar that
 * posts SeeDetailEvent when tapped, an optional timestamp, and a picture sized from the screen
 * width that opens BigPhotoActivity when tapped. The adapter asks isViewType, which routes to
 * isImageLeft, and then calls convert, which casts the item and runs bindView. bindView reads the
 * previous row from the shared messages list, so that list must hold the same items in the same
 * order as the adapter's positions.
 */
package world.app.ui.chat;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.app.common.CommonUtils;
import world.example.app.event.SeeDetailEvent;
import world.example.app.parcelable.BigPhotoParcelable;
import world.okxv.wqd.ui.photo.BigPhotoActivity;

public class ChatImageLeftProvider implements ItemViewProvider {

    private Context context;
    private String avatarUrl;
    /**
     * The list the adapter displays. bindView reads index position - 1 from it to compare send
     * times, so it must not be shorter than the adapter's data.
     */
    private List<Message> messages;

    public ChatImageLeftProvider(Context context, String partnerUrl, List<Message> messages) {
        this.context = context;
        this.avatarUrl = partnerUrl;
        this.messages = messages;
    }

    @Override
    public boolean isViewType(Object itemData, int position) {
        // Every item offered here is cast to Message, so a non-Message item throws
        // ClassCastException rather than returning false.
        return isImageLeft((Message) itemData, position);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_left;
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
    public boolean isImageLeft(Message message, int position) {
        // Type 3 is an image per the Javadoc, and flag 0 marks a received row, as
        // ChatPresenter.onNettyMessage sets it. Rows with extendType 3 are not claimed here even
        // when type and flag match.
        return message.getType() == 3
                && message.getExtendType() != 3
                && message.getFlag() == 0;
    }

    public void bindView(Message message, int position, RecyclerViewHolder holder) {
        ImageView ivAvatar = holder.getView(R.id.item_chat_image_avatar_left);
        // The avatar and its tap handler are bound before the null check, so even a null message
        // gets the partner avatar. The same random circle icon source serves as placeholder and
        // error image.
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder().transform(new CropCircleTransformation(context))
            .placeHolder(CommonUtils.randomCircleIcon()).error(CommonUtils.randomCircleIcon())
            .url(this.avatarUrl)
            .imageView(ivAvatar)
            .build());
        ivAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }

        });
        if (message != null) {
            if (position > 0) {
                long lastMsgTime = messages.get(position - 1).getCreateTime();
                long currentMsgTime = message.getCreateTime();
                // Integer division by 60000 yields whole minutes, so the stamp needs a gap of at
                // least six minutes. For example, 359999 ms gives 5 and hides it, while 360000 ms
                // gives 6 and shows it. A gap of zero or a negative gap also hides it.
                if ((currentMsgTime - lastMsgTime) / 60000 > 5) {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.GONE);
                }
            } else {
                // The first row has no predecessor, so it always shows its time.
                holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            }
            //图片处理
            ChatImageView chat_iv = holder.getView(R.id.item_chat_image_left);

            // Width is a third of the screen and height is 4/3 of that. For example, a 1080 px
            // screen gives 360 × 480.
            int matchWidth = DeviceUtil.getScreenWidth(context) / 3;
            int height = (int) (matchWidth * (4f / 3f));

            // These params are set on every bind, so a recycled holder always ends at this size
            // whatever row used it before.
            chat_iv.setLayoutParams(new LinearLayout.LayoutParams(matchWidth, height));

            Log.e("AAAAAAA", "convert: -----------------------------" + message.getUrl());
            ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder().placeHolder(CommonUtils.randomPhotoIcon())
                .error(CommonUtils.randomPhotoIcon())
                .url(message.getUrl())
                .imageView(chat_iv)
                .build());
            // The viewer receives 0 and a list holding only this message's url, so it shows this
            // one picture alone.
            chat_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> urls = new ArrayList<>();
                    urls.add(message.getUrl());
                    LaunchHelper.getInstance()
                        .launch(context, BigPhotoActivity.class, new BigPhotoParcelable(0, urls));
                }
            });
        }
    }
}

/*
 * Renders an incoming voice message row: it claims messages with type 2, flag 0 and an extend type
 * other than 3, then binds the partner's circular avatar, an optional timestamp header, the clip
 * length and a tap-to-play handler. The adapter calls isViewType to pick the provider and convert
 * to fill a recycled holder, and both forward to public methods. The shared messages list is read
 * by position to compare each row's time with the row above it.
 */
package world.app.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.DateTimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.app.common.AudioPlayer;
import world.app.common.CommonUtils;
import world.example.app.event.SeeDetailEvent;

public class LeftVoiceMessageProvider implements ItemViewProvider {
    private Context context;
    private String avatarUrl;
    /**
     * Must be the same list the adapter displays, in the same order, since bindMessage looks up
     * position - 1 in it to find the previous row's time.
     */
    private List<Message> messages;

    public LeftVoiceMessageProvider(Context context, String avatarUrl, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_left;
    }

    @Override
    public boolean isViewType(Object data, int position) {
        return acceptsMessage((Message) data, position);
    }

    public boolean acceptsMessage(Message message, int position){
        // Position is ignored, and a voice message with extend type 3 is not claimed here.
        return message.getType() == 2 && message.getFlag() == 0 && message.getExtendType() != 3;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        Message message = (Message) data;
        bindMessage(message, position, holder);
    }

    public void bindMessage(final Message message, int position, RecyclerViewHolder holder) {
        ImageView ivAvatar = holder.getView(R.id.item_chat_voice_avatar_left);

        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .url(avatarUrl)
                .imageView(ivAvatar)
                .build());

        // Posts an empty SeeDetailEvent on the default EventBus, so the event carries no message
        // data.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });

        if (message != null) {

            if (position > 0) {
                long pre = messages.get(position - 1).getCreateTime();
                long cur = message.getCreateTime();
                // Integer division truncates toward zero, so a gap of 5 min 59 s gives 5 and hides
                // the header while 6 min gives 6 and shows it; a previous row with a later time
                // gives a negative gap and also hides it.
                long gapMinutes = (cur - pre) / (60 * 1000);
                // Visibility is set on both branches because holders are reused, and a header left
                // VISIBLE by an earlier row would otherwise stay shown.
                if (gapMinutes > 5) {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                } else
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_left, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            }

            final ImageView voiceView = holder.getView(R.id.item_chat_voice_left);
            // A duration of 12 is shown as 12'.
            holder.setText(R.id.item_chat_voice_left_duration, TextUtils.concat(String.valueOf(message.getAudioDuration()), "'").toString());
            holder.setOnClickListener(R.id.item_chat_voice_left_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer.getInstance().playWithAnimation(message.getUrl(), voiceView, context, new AudioPlayer.CompletionListener() {
                        @Override
                        public void onComplete() {
                            // After playback ends, the wave icon is reset to its third frame as a
                            // still image.
                            voiceView.setImageResource(R.drawable.sound_wave_left3);
                        }
                    });
                }
            });
        }
    }
}

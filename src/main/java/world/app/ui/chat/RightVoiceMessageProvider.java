/*
 * Renders an outgoing voice message row, claimed for messages with type 2 and flag 1, with the
 * local user's circular avatar, a timestamp header, the clip length and a tap handler. The tap
 * handler builds its own frame animation and drives AudioPlayer directly. It starts the animation,
 * stops any clip already playing and plays this message's URL, and on completion it stops the
 * animation and leaves the last frame showing. The header rule compares each row with the previous
 * item of the shared messages list.
 */
package world.app.ui.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.juzhionline.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.DateTimeUtil;
import com.online.library.util.Util;

import java.util.ArrayList;
import java.util.List;

import world.example.app.R;
import world.app.common.AudioPlayer;
import world.app.common.CommonUtils;
import world.okxv.wqd.data.preference.UserPreference;

public class RightVoiceMessageProvider implements ItemViewProvider {
    private Context context;
    /**
     * Must match the adapter's list and order, since bindMessage reads the item at position - 1.
     */
    private List<Message> messages;

    public RightVoiceMessageProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_right;
    }

    @Override
    public boolean isViewType(Object data, int position) {
        return acceptsMessage((Message) data, position);
    }

    public boolean acceptsMessage(Message message, int position){
        // Extend type is not checked, so every type 2 message with flag 1 is bound here.
        return message.getType() == 2 && message.getFlag() == 1;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        Message message = (Message) data;
        bindMessage(message, position, holder);
    }

    /**
     * holder is final because the click and completion listeners update its image after
     * bindMessage has returned.
     */
    public void bindMessage(final Message message, int position, final RecyclerViewHolder holder) {
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .url(UserPreference.getSmallImage())
                .imageView(holder.getView(R.id.item_chat_voice_avatar_right))
                .build());

        if (message != null){
            if (position > 0){
                long pre = messages.get(position-1).getCreateTime();
                long cur = message.getCreateTime();
                // Truncating division: a gap of 5 min 59 s gives 5 and hides the header, while 6
                // min gives 6 and shows it.
                long gapMinutes = (cur - pre)/(60 * 1000);
                // Both branches set visibility because a recycled holder may still show the header
                // from an earlier row.
                if (gapMinutes > 5){
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
                }else
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_right, DateTimeUtil.convertTimeMillis2String(message.getCreateTime()));
            }

            holder.setText(R.id.item_chat_voice_right_duration, TextUtils.concat(String.valueOf(message.getAudioDuration()), "'").toString());
            holder.setOnClickListener(R.id.item_chat_voice_right_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh frame list and AnimationDrawable are made on each tap, so each
                    // playback drives its own animation object.
                    final List<Drawable> soundLeftFrames = new ArrayList<>();
                    soundLeftFrames.add(context.getDrawable(R.drawable.sound_wave_right1));
                    soundLeftFrames.add(context.getDrawable(R.drawable.sound_wave_right2));
                    soundLeftFrames.add(context.getDrawable(R.drawable.sound_wave_right3));
                    final AnimationDrawable anim = Util.getFrameAnim(soundLeftFrames, true, 200);
                    holder.setImageDrawable(R.id.item_chat_voice_right, anim);
                    anim.start();
                    // Stopping first lets a second tap, or a tap on another row, cut off the clip
                    // already playing before this one starts.
                    if (AudioPlayer.getInstance().isPlaying()){
                        AudioPlayer.getInstance().stop();
                    }
                    AudioPlayer.getInstance().play(message.getUrl(), new AudioPlayer.CompletionListener() {
                        @Override
                        public void onComplete() {
                            // Runs when this clip finishes and stops the animation created by this
                            // same tap.
                            anim.stop();
                            holder.setImageResource(R.id.item_chat_voice_right, R.drawable.sound_wave_right3);
                        }
                    });
                }
            });


        }
    }
}

/*
 * Binds auto-reply rows in a list, showing each THostAutoReply as either text or a playable audio
 * clip with its length, plus an audit marker and an in-use icon. convert casts each item and hands
 * it to bindItem, which wires three click actions per row: play the clip, mark the reply as in
 * use, and delete it. The in-use and delete actions go through UserApi.updateStatus with "1" and
 * "-1". A successful in-use result rewrites useStatus across mDataList and refreshes the list,
 * while a successful delete is only reported to the listener given to setDeleteListener. One
 * static wave animation is shared by every instance of this class, so only the most recently
 * started clip animates.
 */
package world.okxv.wqd.ui.auto.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.library.adapter.recyclerview.RefreshComRecyclerViewAdapter;
import com.online.library.adapter.recyclerview.RefreshRecyclerViewHolder;
import com.online.library.util.ToastUtils;
import com.online.library.util.Util;

import java.util.ArrayList;
import java.util.List;

import world.example.app.R;
import world.app.common.AudioPlayer;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.THostAutoReply;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;

public class AutoReplyAdapter extends RefreshComRecyclerViewAdapter {
    /**
     * Holds the animation of the last clip started. It is static, so it is shared by all instances
     * of this adapter class rather than kept per row. Each sound click replaces it, and a
     * completion callback stops whatever animation the field holds when it fires.
     */
    private static AnimationDrawable waveAnimation;
    /**
     * Receives the bound position after a successful delete; while it is null the delete request
     * is still sent but nobody is told of the result.
     */
    private AutoReplyItemAdapter.OnDeleteListener deleteListener;

    public AutoReplyAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    public void convert(int position, RefreshRecyclerViewHolder helper, Object item) {
        // Every item is cast to THostAutoReply, so an item of another type throws
        // ClassCastException here, while a null item passes through and bindItem skips everything
        // but the background.
        bindItem(position, helper, (THostAutoReply) item);
    }

    /**
     * i is the adapter position at bind time; the click callbacks below capture it, so they act on
     * that index even if the list has shifted by the time they run.
     */
    public void bindItem(final int i, RefreshRecyclerViewHolder helper, final THostAutoReply item) {
        final ImageView iv_reply_sound = helper.getView(R.id.iv_reply_sound);
        TextView tv_reply_text = helper.getView(R.id.tv_reply_text);
        final TextView tv_reply_sound = helper.getView(R.id.tv_reply_sound);
        TextView item_del_text = helper.getView(R.id.item_del_text);
        ImageView iv_state_selected = helper.getView(R.id.iv_state_selected);
        TextView iv_under_review = helper.getView(R.id.iv_under_review);
        RelativeLayout rl_sound = helper.getView(R.id.rl_sound);
        RelativeLayout rl_content = helper.getView(R.id.rl_content);

        // Even positions (0, 2, 4, …) get the main_line background; odd positions get none, so a
        // recycled row does not keep an even row's background.
        if (i % 2 == 0) {
            rl_content.setBackgroundResource(R.color.main_line);
        } else {
            rl_content.setBackgroundResource(0);
        }

        // A null item only gets its background set, and its other views keep whatever the recycled
        // holder last showed.
        if (item != null) {
            //内容类型(1:文字，否则音频)
            if (item.getContentType().equals("1")) {
                rl_sound.setVisibility(View.GONE);
                tv_reply_text.setVisibility(View.VISIBLE);
                tv_reply_text.setText(item.getContent());
            } else {

                rl_sound.setVisibility(View.VISIBLE);
                tv_reply_text.setVisibility(View.GONE);
                try {
                    // The right margin grows by 10 per second of audio: an audioSecond of "6"
                    // gives margins of 25 left and 60 right, and the label reads 6''. A null or
                    // non-numeric value throws inside the try and is caught, leaving the previous
                    // layout and label in place.
                    int soundLength = Integer.parseInt(item.getAudioSecond());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(25, 0, soundLength * 10, 0);
                    tv_reply_sound.setLayoutParams(layoutParams);
                    helper.setText(R.id.tv_reply_sound, item.getAudioSecond() + "''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //审核状态：1显示选择图标，0和-1显示待审核
            if (item.getAuditStatus().equals("1")) {
                iv_state_selected.setVisibility(View.VISIBLE);
                iv_under_review.setVisibility(View.GONE);
            } else if (item.getAuditStatus().equals("0")) {
                iv_state_selected.setVisibility(View.GONE);
                iv_under_review.setVisibility(View.VISIBLE);
            } else if (item.getAuditStatus().equals("-1")) {
                // No branch matches an audit status other than 1, 0 or -1, so for such a value
                // both views keep their previous visibility.
                iv_state_selected.setVisibility(View.GONE);
                iv_under_review.setVisibility(View.VISIBLE);
            }

            rl_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the previous clip's animation to its first frame and stops it, so the
                    // row that was playing no longer shows a moving wave.
                    if (waveAnimation != null) {
                        waveAnimation.selectDrawable(0);
                        waveAnimation.stop();
                    }

                    // Stops the shared player before the new clip starts; a new animation is then
                    // built on this row's icon and stored in the static field, which is why the
                    // null check follows.
                    AudioPlayer.getInstance().stop();
                    startWaveAnimation(iv_reply_sound,mContext);
                    if (waveAnimation != null) {
                        waveAnimation.start();
                    }
                    // The item's content is what the player receives for an audio reply; when
                    // playback ends, onComplete stops whichever animation the static field holds
                    // at that moment.
                    AudioPlayer.getInstance().play(item.getContent(), new AudioPlayer.CompletionListener() {
                        @Override
                        public void onComplete() {
                            waveAnimation.stop();
                        }
                    });
                }
            });


            //是否使用(1:使用,0:不使用)选中
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a reply that is already in use sends no request.
                    if (!item.getUseStatus().equals("1")) {
                        UserApi.updateStatus(item.getGuid(), "1", new DataCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel result, boolean isCache) {
                                // As on delete, only an isSucceed of "1" changes the rows. Then the
                                // row at position i becomes "1" and every other non-null row "0", so
                                // at most one reply is in use locally. i is the position the row had
                                // when it was bound.
                                if(!result.getIsSucceed().equals("1")){
                                    return;
                                }
                                for (int index = 0; index < mDataList.size(); index++) {
                                    if(i == index){
                                        ((THostAutoReply) mDataList.get(index)).setUseStatus("1");
                                    }else if(mDataList.get(index) != null){
                                        ((THostAutoReply) mDataList.get(index)).setUseStatus("0");
                                    }
                                }
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onStringResult(String result, boolean isCache) {
                                // Shows the returned string, or the fallback text when it is null
                                // or empty.
                                ToastUtils.showShort(TextUtils.isEmpty(result) ? "请求失败" : result);
                            }
                        });
                    }
                }
            });


            // The icon image is set whatever the audit status, but the view is only made visible
            // in the audit-status 1 branch above; a useStatus other than 1 or 0 keeps the previous
            // image.
            if (item.getUseStatus().equals("1")) {
                iv_state_selected.setImageResource(R.drawable.auto_replay_seclet);
            } else if (item.getUseStatus().equals("0")) {
                iv_state_selected.setImageResource(R.drawable.auto_replay_un_seclet);
            }

            item_del_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends status -1 for this reply. On an isSucceed of "1" the listener is only
                    // told the bound position, and removing the row and refreshing are left to it;
                    // any other result or a string result does nothing.
                    UserApi.updateStatus(item.getGuid(), "-1", new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean isCache) {
                            if(result.getIsSucceed().equals("1")){//删除成功
                                if(deleteListener != null){
                                    deleteListener.onDelete(i);
                                }
                            }
                        }

                        @Override
                        public void onStringResult(String result, boolean isCache) {

                        }
                    });
                }
            });
        }
    }

    //创建波浪动画并设置到图片上
    private void startWaveAnimation(ImageView imageView, Context context) {
        // Builds a fresh three-frame animation on each click and stores it in the static field, so
        // the click handler can start it and a later click can stop it.
        List<Drawable> drawables = new ArrayList<Drawable>();
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.sound_wave_left1);
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.sound_wave_left2);
        Drawable drawable3 = context.getResources().getDrawable(R.drawable.sound_wave_left3);
        drawables.add(drawable1);
        drawables.add(drawable2);
        drawables.add(drawable3);
        waveAnimation = Util.getFrameAnim(drawables, true, 150);
        imageView.setImageDrawable(waveAnimation);
    }

    /**
     * Replaces any earlier listener; passing null stops delete notifications.
     */
    public void setDeleteListener(AutoReplyItemAdapter.OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}

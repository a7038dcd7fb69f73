/*
 * Binds each SearchUser to a card of the swipe stack: avatar, nickname, age, height and either
 * city or distance. removeItem edits the list held by BaseCardAdapter and notifies the stack,
 * which redraws around its current card. The avatar load restarts itself after a failure, up to
 * five attempts in all.
 */
package world.example.app.ui.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.Util;

import java.util.List;

import world.example.app.R;
import world.app.common.CommonUtils;
import world.okxv.wqd.customload.BaseCardAdapter;
import world.okxv.wqd.customload.CardViewHolder;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.preference.UserPreference;

/**
 * Card adapter for the swipe stack. It binds each SearchUser to the item layout.
 */
public class RecommendAdapter extends BaseCardAdapter<SearchUser> {
    private long lastTime = 0;

    private FragmentManager fragmentManager;
    private Context context;

    /**
     * The context is kept so the avatar loads can pass it to Glide.with.
     */
    public RecommendAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * pos must be a valid index. A null or empty list is ignored.
     */
    public void removeItem(int pos) {
        // getData returns the adapter's own list, so removing from it changes what the stack
        // shows. notifyDataSetChanged reaches SwipeFlingAdapterView's onChanged, which rebuilds
        // the cards but keeps its current index.
        List<SearchUser> list = getData();
        if (!Util.isListEmpty(list)) {
            list.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindView(int position, CardViewHolder holder, SearchUser detail) {
        if (detail != null) {

            // Attempt 0 starts the retry count for this card's avatar.
            loadAvatar(detail, 0, (ImageView) holder.getView(R.id.list_fragment_item_iv));

            ((TextView) holder.getView(R.id.list_fragment_item_tv_nickname)).setText(detail.getNickName());

            TextView tvAge = (TextView) holder.getView(R.id.list_fragment_item_tv_age);
            TextView tvLocation = (TextView) holder.getView(R.id.list_fragment_item_tv_online);
            TextView tvHeight = (TextView) holder.getView(R.id.list_fragment_item_tv_height);
            // A height of 0 leaves the height text unchanged.
            if (detail.getHeight() != 0)
                tvHeight.setText(detail.getHeight() + "");
            tvAge.setText(detail.getAge());
            // Non-male viewers see the city when one is set. Otherwise a non-zero distance is
            // shown, for example 3 becomes "<3km". With neither, the field is left unchanged.
            if (!UserPreference.isMale() && !TextUtils.isEmpty(detail.getCity())) {
                tvLocation.setText(detail.getCity());
            } else if (detail.getDistance() != 0) {
                tvLocation.setText("<" + detail.getDistance() + "km");
            }
        }
    }


    /**
     * 加载图片，失败时重试
     */
    private void loadAvatar(final SearchUser user, int attempt, ImageView avatar) {


        // The placeholder and the error image are each a random photo icon, so a failed load still
        // shows a picture.
        ImageLoaderUtil.getInstance().load(Glide.with(context),
                new ImageLoader.Builder()
                        .url(user.getIconUrlMiddle())
                        .placeHolder(CommonUtils.randomPhotoIcon())
                        .error(CommonUtils.randomPhotoIcon())
                        .imageView(avatar).build(), new ImageLoaderUtil.OnImageLoadListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailed() {
                Log.e("AAAAAA","图片加载失败--i="+attempt);
                // Attempts run from 0 to 4. A failure at attempt 4 gives next 5, which stops the
                // retries, so there are at most five loads per bind.
                int next = attempt + 1;
                if (next < 5) {
                    // Each retry targets the same ImageView and the same user's middle-size icon
                    // url.
                    loadAvatar(user, next, avatar);
                }
            }
        });
    }
}

/*
 * Binds each followed user in a RecyclerView row, showing age and height (plus distance when
 * known), nickname and a round avatar. The library base adapter calls convert for each row, which
 * casts the item and hands it to bindItem. A tap on the avatar opens that user's detail screen,
 * identified by the user's guid.
 */
package world.app.ui.follow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.LaunchHelper;

import world.example.app.R;
import world.app.common.CommonUtils;
import world.okxv.wqd.data.model.UserBase;
import world.example.app.parcelable.UserDetailParcelable;
import world.okxv.wqd.ui.detail.UserDetailActivity;

/**
 * Des：关注Adapter
 */
public class FollowAdapter extends CommonRecyclerViewAdapter {
    private FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FollowAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        // Items must be UserBase; any other type fails here with a ClassCastException before
        // anything is bound.
        UserBase userBase = (UserBase) item;
        bindItem(userBase, position, holder);
    }

    public void bindItem(final UserBase bean, int position, RecyclerViewHolder holder) {
        ImageView ivAvatar = holder.getView(R.id.follow_item_iv_avatar);
        // With a null bean nothing is set, so a recycled row keeps whatever the previous item
        // showed.
        if (bean != null) {
            // A height of 0 is treated as unknown and shown as 168; for example age 25 and height
            // 0 give "25 168".
            int height = 168;
            Double distance = 2.0;
            if (bean.getHeight() != 0) {
                height = bean.getHeight();
            }
            // Distance appears only when non-zero, so the 2.0 default is never displayed; age 25,
            // height 170 and distance 3.5 give "25 170 <3.5KM".
            if (bean.getDistance() != 0) {
                distance = bean.getDistance();
                holder.setText(R.id.follow_item_tv_age, bean.getAge() + " " + height + " <" + distance + "KM");
            } else {
                holder.setText(R.id.follow_item_tv_age, bean.getAge() + " " + height);
            }
            holder.setText(R.id.follow_item_tv_nickname, bean.getNickName());
            // Loads the middle-size icon cropped to a circle, with a random circle icon as both
            // placeholder and error image.
            ImageLoaderUtil.getInstance().loadImage(mContext,
                    new ImageLoader.Builder()
                            .url(bean.getIconUrlMiddle())
                            .transform(new CropCircleTransformation(mContext))
                            .placeHolder(CommonUtils.randomCircleIcon())
                            .error(CommonUtils.randomCircleIcon())
                            .imageView(ivAvatar)
                            .build());
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guid is turned into a string and wrapped in UserDetailParcelable as the
                    // launch parameter.
                    LaunchHelper.getInstance().launch(mContext, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(bean.getGuid())));
                }
            });
        }
    }
}

/*
 * Shows a swipeable, full-screen gallery of zoomable images, starting at a chosen picture.
 * initParams keeps the BigPhotoParcelable, and initView reads its URL list and start index. If the
 * parcel is null or its list is empty, no adapter is set and the pager stays blank. Otherwise one
 * PhotoView is built per non-empty URL, the list goes to a PhotoPagerAdapter, and tapping any
 * image closes the page.
 */
package world.okxv.wqd.ui.photo;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.Util;
import com.tmall.ultraviewpager.a.a;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.app.common.CommonUtils;
import world.example.app.parcelable.BigPhotoParcelable;
import world.okxv.wqd.view.HackyViewPager;

/**
 * 大图片浏览
 */
public class BigPhotoActivity extends BaseFragmentActivity {

    @BindView(R.id.big_photo_viewpager)
    HackyViewPager mViewPager;

    /**
     * Holds the image URL list and start index; stays null until initParams runs.
     */
    private BigPhotoParcelable photoParcelable;

    @Override
    protected void initParams(Parcelable parcel) {
        photoParcelable = ((BigPhotoParcelable) parcel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected void initView() {

        // Skipped empty URLs shift later pages down, so index counts positions among the kept
        // pages. For URLs a, empty, c, page 1 shows c.
        if (photoParcelable != null) {
            List<String> imgUrlList = photoParcelable.imgUrlList;
            if (!Util.isListEmpty(imgUrlList)) {
                List<PhotoView> pages = new ArrayList<>();
                for (String imgUrl : imgUrlList) {
                    if (TextUtils.isEmpty(imgUrl)) {
                        continue;
                    }
                    PhotoView photoView = new PhotoView(context);
                    photoView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    photoView.setZoomable(true);

                    // The placeholder and the error image each get their own
                    // CommonUtils.randomPhotoIcon call. Loading is asynchronous, so the page
                    // appears before the picture arrives.
                    ImageLoaderUtil.getInstance().loadImage(
                            BigPhotoActivity.this,
                            new ImageLoader.Builder()
                                    .url(imgUrl)
                                    .placeHolder(CommonUtils.randomPhotoIcon())
                                    .error(CommonUtils.randomPhotoIcon())
                                    .imageView(photoView)
                                    .build());
                    // 点击图片关闭页面
                    photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            finish();
                        }
                    });
                    // Pages are built eagerly, once, for the whole list; the adapter never creates
                    // views of its own.
                    pages.add(photoView);
                }

                mViewPager.setAdapter(new PhotoPagerAdapter(pages));
                mViewPager.setPageTransformer(false, new a());
                // Passing false jumps straight to the start page instead of scrolling through the
                // earlier ones.
                mViewPager.setCurrentItem(photoParcelable.index, false);
            }
        }
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType type) {
    }

    @Override
    protected void handleNetDisconnected() {
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}

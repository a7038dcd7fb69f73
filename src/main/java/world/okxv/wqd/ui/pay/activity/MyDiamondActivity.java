/*
 * Shows the user's diamond balance, a grid of purchasable diamond packages and an auto-rotating
 * two-title banner, and starts payment for the chosen package. The presenter delivers the package
 * adapter through setPayAdapter and the balance through setBalance, which is reloaded on each
 * resume. A package click in PayDictAdapter arrives here as a RefreshDiamondEvent that fills the
 * serviceId, serviceName, price and serviceDesc fields, and the pay button reads those fields.
 * initView must run initBanners before initViewPager, because the latter enables the first dot and
 * builds pages from bannerViews. A background thread advances the banner every three seconds until
 * onDestroy clears running.
 */
package world.okxv.wqd.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.online.library.net.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.app.common.TimeUtils;
import world.okxv.wqd.data.model.NettyMessage;
import world.okxv.wqd.data.model.PayDict;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.RefreshDiamondEvent;
import world.example.app.parcelable.PayInfoParcelable;
import world.example.app.parcelable.PayParcelable;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.ui.pay.adapter.PayDictAdapter;
import world.okxv.wqd.ui.pay.contract.DiamondContract;
import world.okxv.wqd.ui.pay.presenter.DiamondPresenter;

/**
 * 我的钻石页面
 */
public class MyDiamondActivity extends BaseAppCompatActivity implements View.OnClickListener, DiamondContract.DiamondView {

    @BindView(R.id.mydiamond_activity_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.mydiamond_activity_tv_dionmads)
    TextView tv_diamonds;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_pay)
    Button mPay;
    @BindView(R.id.vp)
            ViewPager vp;


    /**
     * Holds the two indicator dots added by initBanners; onPageSelected enables exactly one of
     * them.
     */
    @BindView(R.id.point_container)
    LinearLayout ll;//储存各个红点
    private DiamondPresenter presenter;
    /**
     * Supplies paySource for both the package adapter and the pay request; while it is null, no
     * adapter is attached and the pay button does nothing.
     */
    private PayParcelable payParcelable;

    /**
     * Read by the banner thread on each loop; set to true in initView and to false in onDestroy.
     */
    private Boolean running;//是否自动播放
    /**
     * Set only by the RefreshDiamondEvent handler; the pay button needs serviceId, serviceName and
     * price to be non-empty.
     */
    private String serviceId;
    private String serviceName;
    private String price;
    private String serviceDesc;

    @Override
    protected void onParcelableReceived(Parcelable parcel) {
        payParcelable = (PayParcelable) parcel;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mydiamond;
    }

    @Override
    protected View getRootView() {
        return null;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Turned back on in onDestroy, so this setting lasts only while this screen exists.
        UserPreference.canOpenInviteVideo(false);
        GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mgr);
        presenter = new DiamondPresenter(this);
        // The adapter built from the result comes back through setPayAdapter.
        presenter.loadPayWays("");
        // Message 1 makes popupHandler show the popup and message 2 dismisses it, so exactly one
        // of the two is sent here.
        if (TimeUtils.isYejiaoRecent())
            popupHandler.sendEmptyMessage(1);
        else if (!TimeUtils.isYejiaoRecent())
            popupHandler.sendEmptyMessage(2);
        initBanners();//初始化下面的banner
        initExtra();
        initViewPager();
        //viewPager自动轮播
        running = true;
        // Loops until running is false, sleeping three seconds each time and then posting the
        // banner step to the UI thread, because views may only be touched there. After onDestroy,
        // the loop can still post one more step once the current sleep ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The title is taken from the page shown before the advance, and
                            // onPageSelected sets it again for the new page.
                            mTitle.setText(titles[vp.getCurrentItem() % 2]);
                            vp.setCurrentItem(vp.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void initData() {
        rl_back.setOnClickListener(this);
        mPay.setOnClickListener(this);

    }

    @Override
    protected void initListener() {
        UserApi.loadUserInfo();
    }

    @Override
    protected void showPopupWindow(boolean success) {
        super.showPopupWindow(success);
    }

    @Override
    protected void dismissPopup() {
        super.dismissPopup();
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Nothing happens until a package has been chosen in the grid, since only
                // RefreshDiamondEvent fills these fields.
                if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(price)) return;
                if (payParcelable == null) return;
                // Sends a quantity of 1 with the package's price text and the paySource that
                // arrived in the parcel.
                Router.navigateToPay(new PayInfoParcelable(serviceId, serviceName, 1, price, payParcelable.paySource, serviceDesc));
                break;
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
        }

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true, null);
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(false, null);
    }


    @Override
    public void showNetErrorSnackBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance each time the screen returns to the foreground, for example after
        // coming back from the payment screen.
        presenter.loadBalance();
    }

    @Override
    public void setPayAdapter(PayDictAdapter payAdapter) {
        // A null adapter or a missing parcel leaves the grid empty.
        if (payAdapter != null && payParcelable != null) {
            payAdapter.bindPresenter(presenter, payParcelable.paySource);
            mRecyclerView.setAdapter(payAdapter);
        }

    }

    @Override
    public void setBalance(String balance) {
        tv_diamonds.setText(balance);

    }

    /**
     * Any incoming NettyMessage shows the popup, whatever its content.
     */
    @Subscribe
    public void onEvent(NettyMessage msg) {
        popupHandler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshDiamondEvent event) {
        if (event != null) {
            if (event.getPayDict() != null) {
                PayDict payDict = event.getPayDict();
                serviceId = payDict.getServiceId();
                serviceName = payDict.getServiceName();
                // Stored as text because PayInfoParcelable takes the price as a String.
                price = String.valueOf(payDict.getPrice());
                serviceDesc = payDict.getServiceDescTwo();
            }
        }

    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner thread after its current sleep; the invite-video setting switched off
        // in initView is restored here.
        running = false;
        UserPreference.canOpenInviteVideo(true);
    }

    private ArrayList<ImageView> bannerViews;
    private int[] bannerIds;
    private String[] titles;

    private void initBanners() {
        // Four pages that alternate between two drawables, so the page index modulo 4 picks the
        // image and the index modulo 2 matches the title.
        bannerIds = new int[]{R.drawable.diamond_banner_1, R.drawable.diamond_banner_2, R.drawable.diamond_banner_1, R.drawable.diamond_banner_2};
        titles = new String[]{getString(R.string.present_gifts), getString(R.string.send_letters)};
        mTitle.setText(titles[0]);
        //初始化bannerViews
        bannerViews = new ArrayList<>();
        for (int i = 0; i < bannerIds.length; i++) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(bannerIds[i]);
            bannerViews.add(view);
        }

        //红点
        for (int i = 0; i < 2; i++) {
            View dot = new View(this);
            dot.setEnabled(false);
            dot.setBackgroundResource(R.drawable.selector_diamond_dot);
            //新建LayoutParams大小为20/20
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                //不是第一个就设置左边距
                params.leftMargin = 30;
            }
            ll.addView(dot, params);

        }
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager index runs far past 2, so it is folded to 0 or 1 before indexing the
                // dots and titles; for example, 1073741826 gives 0.
                position = position % 2;
                for (int i = 0; i < ll.getChildCount(); i++) {
                    ll.getChildAt(i).setEnabled(false);
                }
                ll.getChildAt(position).setEnabled(true);
                mTitle.setText(titles[position]);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Serves an effectively endless row of pages by mapping each index onto the four views in
     * bannerViews.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, index 1073741826 gives 2 and shows bannerViews[2].
            position = position % 4;
            ImageView imageView = bannerViews.get(position);


            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Lets the pager move forward for a very long time without reaching the end while the
            // thread keeps adding one.
            return Integer.MAX_VALUE;
        }
    }

    private void initExtra() {


    }

    //初始化ViewPager
    private void initViewPager() {
        //默认显示第一个红点
        ll.getChildAt(0).setEnabled(true);
        vp.setAdapter(new BannerPagerAdapter());
        //从中间附近开始,可以左右循环滑动
        vp.setCurrentItem(1073741825);
    }


    /**
     * popupwindow显示
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPopupWindow(true);
                    break;
                case 2:
                    dismissPopup();
                    break;
            }
        }
    };
}

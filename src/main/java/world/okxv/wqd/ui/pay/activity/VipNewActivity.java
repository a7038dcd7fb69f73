/*
 * Shows the VIP price list on up to three cards above a two-image promo pager. initView sets the
 * titles, builds the pager with its dots and requests the price list; the callback keeps the valid
 * entries and fills the cards in order. A tap on a card opens the pay screen with that entry and
 * the pay source from the received parcel. The invite-video preference is off while this page
 * exists and is turned back on in onDestroy.
 */
package world.okxv.wqd.ui.pay.activity;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.library.net.NetUtil;
import com.online.library.util.Util;

import java.util.ArrayList;
import java.util.List;

import world.app.common.MarqueeView;
import world.example.app.R;
import world.example.app.parcelable.PayInfoParcelable;
import world.example.app.parcelable.PayParcelable;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.data.model.PayDict;
import world.okxv.wqd.data.model.PayWay;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

/**
 * VIP page: the VIP price list from the backend on three cards; a card opens the pay screen (type 2).
 */
public class VipNewActivity extends BaseAppCompatActivity {

    ViewPager vp;
    LinearLayout ll;
    TextView mTitle;
    TextView mTitle_1;
    RelativeLayout mydiamondActivityRlBack;
    TextView tvVipMeal;
    View line1, line2, line3, line4;
    TextView tvVipName1, tvVipName2, tvVipName3;
    TextView tvVipWordRight1, tvVipWordRight2, tvVipWordRight3;
    TextView tvVipWordBottom1, tvVipWordBottom2, tvVipWordBottom3;
    TextView tvPrice1, tvPrice2, tvPrice3;
    TextView tvCutdown1, tvCutdown2, tvCutdown3;
    TextView tvEveryDayPrice1, tvEveryDayPrice2, tvEveryDayPrice3;
    RelativeLayout rlVip1, rlVip2, rlVip3;
    TextView tvChargeList;
    MarqueeView tv_gundong2;

    /**
     * Stays 0 unless a PayParcelable arrives. It is passed unchanged to the pay screen.
     */
    private int paySource;
    /**
     * Holds only the entries marked valid, in backend order. Index i fills card i + 1.
     */
    private final List<PayDict> vipList = new ArrayList<>();

    @Override
    protected void onParcelableReceived(Parcelable parcel) {
        if (parcel instanceof PayParcelable) {
            paySource = ((PayParcelable) parcel).paySource;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_vip_new;
    }

    @Override
    protected View getRootView() {
        return null;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        // Paired with the call in onDestroy: the flag is off for the lifetime of this page.
        UserPreference.canOpenInviteVideo(false);
        mTitle.setText(R.string.buy_vip_1);
        mTitle_1.setText(R.string.send_letters);
        initBanner();
        loadVipList();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    private void loadVipList() {
        // The same "2" is passed as the type to PayInfoParcelable when a card is tapped.
        UserApi.getPayWay("", "2", new DataCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isCache) {
                // Clearing first means a second callback, such as a cache result followed by a
                // network one, replaces the list instead of adding to it.
                vipList.clear();
                if (result != null && !Util.isListEmpty(result.getDictPayList())) {
                    for (PayDict dict : result.getDictPayList()) {
                        // Only entries whose isvalid is "1" are kept. For [a:"1", b:"0", c:"1"],
                        // the cards show a and c, and the third card is hidden.
                        if ("1".equals(dict.getIsvalid())) {
                            vipList.add(dict);
                        }
                    }
                }
                // Always binds all three cards, so cards past the end of the list are hidden, even
                // when the list is empty.
                bindCard(0, rlVip1, tvVipName1, tvPrice1, tvVipWordBottom1);
                bindCard(1, rlVip2, tvVipName2, tvPrice2, tvVipWordBottom2);
                bindCard(2, rlVip3, tvVipName3, tvPrice3, tvVipWordBottom3);
                if (!vipList.isEmpty()) {
                    // The marquee uses the first valid entry's second description. When the list
                    // is empty, it keeps its current text.
                    tv_gundong2.setText(vipList.get(0).getServiceDescTwo());
                }
            }

            @Override
            public void onStringResult(String result, boolean isCache) {
                // A non-empty string result is shown in the marquee in place of the price data.
                // The cards are left as they were.
                if (!TextUtils.isEmpty(result)) {
                    tv_gundong2.setText(result);
                }
            }
        });
    }

    private void bindCard(int index, RelativeLayout card, TextView name, TextView price, TextView desc) {
        // A card with no entry is hidden, and onViewClicked ignores it for the same reason.
        if (index >= vipList.size()) {
            card.setVisibility(View.GONE);
            return;
        }
        PayDict dict = vipList.get(index);
        card.setVisibility(View.VISIBLE);
        name.setText(dict.getServiceName());
        // The price is shown after the money string, for example the money prefix followed by 30.
        price.setText(getString(R.string.money) + dict.getPrice());
        desc.setText(dict.getServiceDescTwo());
    }

    /**
     * Maps the three card ids to list indexes 0 to 2. Any other clicked view id closes the page.
     */
    public void onViewClicked(View view) {
        int index;
        switch (view.getId()) {
            case R.id.rl_vip_1:
                index = 0;
                break;
            case R.id.rl_vip_2:
                index = 1;
                break;
            case R.id.rl_vip_3:
                index = 2;
                break;
            default:
                finish();
                return;
        }
        // A tap arriving before the list has loaded, or on a card with no entry, does nothing.
        if (index >= vipList.size()) return;
        PayDict dict = vipList.get(index);
        // The pay screen gets the entry's service id, name, price and second description, with
        // type 2 and the stored paySource.
        Router.navigateToPay(new PayInfoParcelable(dict.getServiceId(), dict.getServiceName(), 2, dict.getPrice(), paySource, dict.getServiceDescTwo()));
    }

    private void initBanner() {
        // Two fixed drawables, with one dot added below the pager for each.
        final int[] bannerIds = {R.drawable.diamond_banner_1, R.drawable.diamond_banner_2};
        for (int i = 0; i < bannerIds.length; i++) {
            View dot = new View(this);
            // The dot's enabled state marks the current page, so only the first dot starts
            // enabled.
            dot.setEnabled(i == 0);
            dot.setBackgroundResource(R.drawable.selector_diamond_dot);
            // Android LayoutParams sizes are in pixels: 20 by 20 dots with a 30 px gap before
            // every dot but the first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                params.leftMargin = 30;
            }
            ll.addView(dot, params);
        }
        vp.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setBackgroundResource(bannerIds[position]);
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
                return bannerIds.length;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < ll.getChildCount(); i++) {
                    // Enables only the dot whose index equals the selected page and disables the
                    // rest.
                    ll.getChildAt(i).setEnabled(i == position);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the invite-video flag back on after the page is destroyed, matching the off call
        // in initView.
        UserPreference.canOpenInviteVideo(true);
    }
}

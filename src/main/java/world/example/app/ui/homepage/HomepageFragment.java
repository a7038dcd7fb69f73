/*
 * Shows two list tabs in a child container and switches between them by showing and hiding
 * fragments, with a search row and a guide overlay on top. initView builds both list fragments but
 * adds only the first one; switchTab adds the second the first time it is selected. The field
 * currentTab indexes the fragments list and has to match the visible fragment, because the click
 * handler and the FollowEvent handler both compare against it before switching. A tap on the
 * search row is throttled to one accepted tap per second and passed to the presenter.
 */
package world.example.app.ui.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseTitleFragment;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.FollowEvent;
import world.example.app.parcelable.ListParcelable;
import world.example.app.ui.homepage.contract.FragmentContract.ActivityHost;
import world.example.app.ui.homepage.presenter.FindUserPresenter;

public class HomepageFragment extends BaseTitleFragment implements View.OnClickListener, ActivityHost {

    @BindView(R.id.homepage_framelayout_container)
    FrameLayout fl_container;

    @BindView(R.id.homepage_rl_search)
    RelativeLayout rl_search;

    @BindView(R.id.homepage_tv_remen)
    TextView tv_remen;

    @BindView(R.id.homepage_tv_tuijian)
    TextView tv_tuijian;

    @BindView(R.id.homepage_tv_search)
    TextView tv_search;

    @BindView(R.id.homepage_rl_guide)
    RelativeLayout rl_guide;

    @BindView(R.id.homepage_ll_guide_right)
    LinearLayout ll_guide_right;

    @BindView(R.id.homepage_ll_guide_left)
    LinearLayout ll_guide_left;



    /**
     * Created in initView with this fragment as host, so onClick must not run before initView.
     */
    private FindUserPresenter presenter;
    private ListFragment2 remenFragment;
    private ListFragment tuijianFragment;
    /**
     * Index 0 holds remenFragment and index 1 holds tuijianFragment; the tab numbers 0 and 1 used
     * by switchTab depend on this insertion order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 because initView adds remenFragment to the container first.
     */
    private int currentTab = 0;

    public static Fragment newInstance() {
        return new HomepageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_homepage);
    }

    @Override
    protected void initView() {
        // The overlay appears only when both preference checks are true; guidedModification is
        // called straight after it is shown.
        if (UserPreference.isGuided()&&UserPreference.isMale()) {
            rl_guide.setVisibility(View.VISIBLE);
            UserPreference.guidedModification();
        }
        presenter =new FindUserPresenter(this);

        // Anchors and non-male users get list type 6, and everyone else gets 7; a male user who is
        // not an anchor gets 7.
        if((UserPreference.isAnchor()||!UserPreference.isMale()))
        {
            tuijianFragment = ListFragment.newInstance(new ListParcelable(6));
        }else
        {
            tuijianFragment = ListFragment.newInstance(new ListParcelable(7));
        }
        remenFragment = ListFragment2.newInstance(new ListParcelable(1));
        fragments.add(remenFragment);//热门
        fragments.add(tuijianFragment);
        // The child manager keeps both lists owned by this fragment; only remenFragment is added
        // here, so the other list is created lazily by switchTab.
        FragmentManager fragmentManager=getChildFragmentManager();
        fragmentManager.beginTransaction().add(R.id.homepage_framelayout_container,remenFragment).commit();
    }


    @Override
    protected void initData() {
        // All click wiring happens here, which is why initListener is left empty.
        tv_remen.setOnClickListener(this);
        tv_tuijian.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        ll_guide_right.setOnClickListener(this);
        ll_guide_left.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * tabOrder must be 0 or 1, the size of fragments, or get throws. Both callers first check that
     * it differs from currentTab; otherwise toFragment and currentFragment would be the same
     * fragment, shown and hidden in one transaction.
     */
    private void switchTab(int tabOrder) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment toFragment = fragments.get(tabOrder);
        Fragment currentFragment = fragments.get(currentTab);
        // An added fragment is only shown again, which keeps its state; a fragment not yet added
        // is placed in the container. Either way the old tab is hidden in the same transaction.
        if (toFragment.isAdded()) {
            fragmentTransaction.show(toFragment).hide(currentFragment).commit();
        } else {
            fragmentTransaction.add(R.id.homepage_framelayout_container, toFragment).hide(currentFragment).commit();
        }
        // Updated right away even though commit runs asynchronously, so a quick second tap already
        // sees the new tab.
        currentTab = tabOrder;
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public FragmentManager getHostActivity() {
        return getChildFragmentManager();
    }


    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.homepage_rl_search:
                // lastClickTime starts at 0, so the first tap always passes; a tap 800 ms after
                // the last accepted one is dropped, and one after 1200 ms goes through.
                if (System.currentTimeMillis()-lastClickTime > 1000){
                    lastClickTime=System.currentTimeMillis();
                    presenter.onFindUserClick();
                }
                break;

            case R.id.homepage_tv_remen:{
                if (currentTab!=0){
                    tv_remen.setTextColor(getResources().getColor(R.color.main_color));
                    tv_tuijian.setTextColor(getResources().getColor(R.color.main_gray));
                    switchTab(0);
                    // The search row is visible only while tab 0 is showing.
                    rl_search.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.homepage_tv_tuijian:{
                if (currentTab!=1){
                    tv_tuijian.setTextColor(getResources().getColor(R.color.main_color));
                    tv_remen.setTextColor(getResources().getColor(R.color.main_gray));
                    switchTab(1);
                    rl_search.setVisibility(View.GONE);
                }
                // Hidden on every tap of this label, even when tab 1 is already selected.
                rl_guide.setVisibility(View.GONE);
                break;
            }
            case R.id.homepage_ll_guide_right:{
                rl_guide.setVisibility(View.GONE);
                break;
            }
            case R.id.homepage_ll_guide_left:{
                // The left part of the guide hides itself and reveals the right part; a tap on the
                // right part then closes the whole overlay.
                ll_guide_right.setVisibility(View.VISIBLE);
                ll_guide_left.setVisibility(View.GONE);
                break;
            }
            default:break;

        }
    }

    private long lastClickTime = 0;

    @Subscribe
    public void onEvent(FollowEvent event) {
        if (UserPreference.isMale()) {
            if (currentTab != 1) {
                tv_remen.setTextColor(getResources().getColor(R.color.main_gray));
                tv_tuijian.setTextColor(getResources().getColor(R.color.main_color));
                switchTab(1);
            }
        }
    }
}

/*
 * Hosts a two-tab pager of auto replies and keeps the toolbar's right-hand action in step with
 * per-tab reply counts. initView creates AutoTabPresenter with this activity as its view and calls
 * setupTabs. An adapter reaches the pager only through setPagerAdapter, and counts arrive only
 * through setTabCounts. loadCounts runs from initListener and again on every AutoReplyEvent or
 * ReplyEvent received over EventBus. The toolbar button opens ReplyTypeDialog with a type chosen
 * by the current page. The presenter field is set only in initView, so each later presenter call
 * depends on initView having run.
 */
package world.okxv.wqd.ui.auto;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.online.library.net.NetUtil;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.app.common.ReplyTypeDialog;
import world.app.common.StatusBarHelper;
import world.example.app.event.AutoReplyEvent;
import world.example.app.event.ReplyEvent;
import world.okxv.wqd.ui.auto.contract.AutoTabContainer.AutoTabView;
import world.okxv.wqd.ui.auto.presenter.AutoTabPresenter;
import world.okxv.wqd.view.ToolbarLayout;

public class AutoReplyActivity extends BaseAppCompatActivity implements View.OnClickListener, AutoTabView {
    /**
     * Its binding.rightText is the action view shown or hidden by the tab counts, and its button
     * listener opens the reply-type dialog.
     */
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;

    /**
     * Per-tab reply counts from setTabCounts; a count of 5 hides the toolbar action view while that
     * tab is shown. Both start at 0, so the action shows until counts arrive.
     */
    private int firstTabCount = 0;
    private int secondTabCount = 0;

    /**
     * Linked to mViewPager in setPagerAdapter, so its selected position follows the current page.
     */
    @BindView(R.id.auto_reply_activity_tablyout)
    TabLayout mTabLayout;

    @BindView(R.id.auto_reply_activity_viewpager)
    ViewPager mViewPager;
    /**
     * Assigned in initView; initListener and both event handlers call through it.
     */
    private AutoTabPresenter presenter;

    @Override
    protected boolean shouldInitImmersionBar() {
        // Styles the status bar directly from the dark-mode choice computed for this activity,
        // then answers the hook with false.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_auto_reply;
    }

    @Override
    protected void onParcelableReceived(Parcelable savedInstanceState) {

    }

    @Override
    protected void initView() {
        // A limit of 1 keeps one page on each side of the current one, so with two tabs both pages
        // stay alive.
        mViewPager.setOffscreenPageLimit(1);

        presenter = new AutoTabPresenter(this);
        // setPagerAdapter and getPagerFragmentManager are the view methods through which a pager
        // adapter reaches this activity.
        presenter.setupTabs();
    }

    @Override
    protected void initData() {
        // Reapplies the visibility rule on each page change, since each tab has its own count.
        mViewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            // Position 0 uses the first tab's count for the action view; every other position uses
            // the second's.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    toolbarLayout.binding.rightText.setVisibility(firstTabCount == 5 ? View.GONE : View.VISIBLE);
                } else {
                    toolbarLayout.binding.rightText.setVisibility(secondTabCount == 5 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                // Read at click time, so the dialog type matches the page being shown.
                int currentItem = mViewPager.getCurrentItem();

                ReplyTypeDialog dialog = new ReplyTypeDialog();
                dialog.setContext(mContext);
                // Page 0 maps to type 1 and any other page to type 2; for example, the second page
                // (index 1) gives type 2.
                dialog.setReplyType((currentItem == 0) ? 1 : 2);
                dialog.show();
            }
        });
	}

    @Override
    protected void initListener() {
        // The counts are applied when setTabCounts is called on this view.
        presenter.loadCounts();
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void showNetErrorSnackBar() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Context getContext() {
        // Hands the base class's mContext to the presenter side of the contract.
        return this.mContext;
    }

    @Override
    public void setPagerAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        // The adapter is set before setupWithViewPager so the TabLayout can build its tabs from
        // the adapter's pages.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected boolean usesEventBus() {
        // Returning true opts this activity into EventBus, which is what delivers the two
        // @Subscribe handlers below.
        return true;
    }

    @Override
    protected View getRootView() {
        return null;
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // The support manager is the one the pager's fragments are attached through.
        return getSupportFragmentManager();
    }

    @Subscribe
    public void onEvent(AutoReplyEvent event) {
        presenter.loadCounts();
    }

    @Subscribe
    public void onEvent(ReplyEvent event) {
        presenter.loadCounts();
    }

    @Override
    public void setTabCounts(int firstTabCount, int secondTabCount) {
        this.firstTabCount = firstTabCount;
        this.secondTabCount = secondTabCount;

        // Same rule as the page listener, applied now so the current tab reflects the new counts
        // without a page change.
        if (mTabLayout.getSelectedTabPosition() == 0) {
            toolbarLayout.binding.rightText.setVisibility(firstTabCount == 5 ? View.GONE : View.VISIBLE);
        } else {
            toolbarLayout.binding.rightText.setVisibility(secondTabCount == 5 ? View.GONE : View.VISIBLE);
        }
    }
}

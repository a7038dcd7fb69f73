/*
 * Shows the user's withdrawable balance with tabs for income details and withdrawal records, and
 * opens withdrawal when the balance is large enough. initView builds the two-tab pager and the
 * presenter, and onResume asks that presenter to load the balance, which comes back through
 * setBalance. The withdraw button parses the number shown in tv_money, so the displayed text is
 * also the amount that gets withdrawn. The toolbar button opens a support chat.
 */
package world.okxv.wqd.ui.pay.activity;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.online.library.net.NetUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.SnackBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import world.example.app.R;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.app.common.StatusBarHelper;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.example.app.ui.homepage.HomePagerAdapter;
import world.okxv.wqd.ui.pay.contract.VipContract;
import world.okxv.wqd.ui.pay.fragment.IncomeDetailFragment;
import world.okxv.wqd.ui.pay.fragment.WithdrawalRecordFragment;
import world.okxv.wqd.ui.pay.presenter.MyInfoPresenter;
import world.okxv.wqd.ui.personalcenter.WithdrawActivity;
import world.okxv.wqd.ui.personalcenter.WithdrawBalance;
import world.okxv.wqd.view.ToolbarLayout;

/**
 * 我的钱包页面
 */
public class MyWalletActivity extends BaseAppCompatActivity implements View.OnClickListener, VipContract.VipView {
    @BindView(R.id.mywallet_activity_ll_root)
    LinearLayout mRoot;
    @BindView(R.id.mywallet_activity_vp)
    ViewPager mViewPager;
    @BindView(R.id.mywallet_activity_tab)
    TabLayout mTab;
    @BindView(R.id.mywallet_activity_tv_money)
    TextView tv_money;
    @BindView(R.id.mywallet_activity_btn_tixian)
    Button btn_tixian;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    MyInfoPresenter presenter;


    @Override
    protected boolean shouldInitImmersionBar() {
        // Sets the status-bar colours here and returns false so the base class does not set up its
        // own immersion bar.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected View getRootView() {
        return null;
    }

    @Override
    protected void initView() {
        //ViewPager
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Titles are listed in the same order as the fragments added below, so tab i is labelled
        // titles[i].
        List<String> titles = Arrays.asList(getResources().getString(R.string.income), getResources().getString(R.string.person_withdraw_record));
        fragments.add(new IncomeDetailFragment());
        fragments.add(new WithdrawalRecordFragment());
        adapter.setData(fragments, titles);
        mViewPager.setAdapter(adapter);
        mTab.setupWithViewPager(mViewPager);
        // onResume uses this presenter, so it must exist before the first resume.
        presenter = new MyInfoPresenter(this);
    }

    @Override
    protected void initData() {
        btn_tixian.setOnClickListener(this);
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                // Opens a chat with a fixed ID, an empty string, the support description and the
                // system icon.
                Router.navigateToChat(new RouteParams.ChatParams(10000L, "", mContext.getString(R.string.kefu_desc), DataPreference.getSystemIcon()));
            }
        });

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywallet_activity_btn_tixian:
                // An empty balance text does nothing. Otherwise the text must be a plain integer,
                // because parseInt throws on anything else.
                if (tv_money.getText().toString().length() > 0) {
                    int money = Integer.parseInt(tv_money.getText().toString());
                    // For example, 1500 shows the minimum-withdrawal toast, while 2500 opens
                    // WithdrawActivity with WithdrawBalance(2500).
                    if (money < 2000) {
                        Toast.makeText(this, getString(R.string.minimum_withdraw), Toast.LENGTH_SHORT).show();
                    } else {
                        LaunchHelper.getInstance().launch(mContext, WithdrawActivity.class, new WithdrawBalance(money));
                    }
                }

                break;

        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void initImmersionBarIfNeeded() {

    }

    @Override
    public void showNetErrorSnackBar() {

    }


    @Override
    public void onMessage(String msg) {
        SnackBarUtil.showShort(mRoot, msg);
    }

    @Override
    public void setBalance(String balance) {
        tv_money.setText(balance);
        // The button is only ever made visible here; a balance of zero or less leaves it in its
        // current state. The balance must be integer text, or parseInt throws.
        if (Integer.parseInt(balance) > 0) {
            btn_tixian.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onParcelableReceived(Parcelable parcelable) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance on every resume, so it is up to date after returning from a
        // withdrawal.
        presenter.loadMyInfo();
    }
}

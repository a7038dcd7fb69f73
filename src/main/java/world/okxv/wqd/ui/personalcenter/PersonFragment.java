/*
 * Shows the user's own profile: avatar, nickname, account id, a price line, an info-completeness
 * ring, a status switch and menu items that open other screens. PersonalCenterPresenter loads the
 * data and pushes it back through the setter callbacks, which either update views or store VIP
 * flags in UserPreference. Loads run in initView, again on every resume, and when a
 * UserInfoChangedEvent or PaySuccessEvent arrives. Views come from a ButterKnife binding created
 * in onCreateView and released in onDestroyView, so the setters rely on that binding being live.
 */
package world.okxv.wqd.ui.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.LaunchHelper;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseTitleFragment;
import world.okxv.wqd.base.BaseWebViewActivity;
import world.app.common.CommonUtils;
import world.app.common.RingView;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.PaySuccessEvent;
import world.example.app.event.UserInfoChangedEvent;
import world.example.app.parcelable.PayParcelable;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.ui.auto.AutoReplyActivity;
import world.okxv.wqd.ui.detail.adapter.AlbumAdapter;
import world.okxv.wqd.ui.detail.EditinfoNewActivity;
import world.app.ui.personalcenter.contract.PersonalCenterContract;
import world.okxv.wqd.ui.personalcenter.presenter.PersonalCenterPresenter;
import world.okxv.wqd.ui.pay.activity.MyDiamondActivity;
import world.okxv.wqd.ui.pay.activity.MyWalletActivity;
import world.okxv.wqd.ui.pay.activity.VipActivity;
import world.okxv.wqd.ui.pay.activity.VipNewActivity;
import world.okxv.wqd.ui.photo.PhotoSelectActivity;
import world.okxv.wqd.ui.setting.SettingActivity;
import world.okxv.wqd.view.ItemView;

/**
 * 我的
 */

public class PersonFragment extends BaseTitleFragment implements PersonalCenterContract.PersonalCenterView {
    @BindView(R.id.person_user_layout)
    RelativeLayout mRlUser;//用户信息布局
    @BindView(R.id.person_user_avatar)
    ImageView mIvUserAvatar;//用户头像
    @BindView(R.id.iv_tification_success)
    ImageView ivTificationSuccess;

    @BindView(R.id.user_avater_status)
    ImageView ivAvatarStatus;

    @BindView(R.id.person_user_name)
    TextView mTvUserName;//用户昵称
    @BindView(R.id.person_user_id)
    TextView mTvUserId;//用户ID
    @BindView(R.id.tv_my)
    TextView mTvPrice;
    @BindView(R.id.ring_view)
    RingView ringView; //信息完整度
    @BindView(R.id.setting_switch)
    Switch mSwitch;

    @BindView(R.id.iv_vip_logo)
    ImageView vipLogo; //vip标志

    @BindView(R.id.item_vip)
    ItemView itemViewVip; //我的VIP
    @BindView(R.id.item_diamond)
    ItemView itemViewDiamond; //我的钻石
    @BindView(R.id.item_person_charm)
    ItemView itemViewCharm; //我的魅力钱包
    @BindView(R.id.item_refund_help)
    ItemView itemViewRefundHelp;

    /**
     * Created at the start of initView. The switch listener, the click handler, the event handlers
     * and onResume all call into it.
     */
    private PersonalCenterPresenter presenter;
    private int pageState = 1;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Returns a new fragment with no arguments set.
     */
    public static Fragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_person);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_new;
    }

    @Override
    protected void initView() {
        // The presenter must exist before the album and JSON loads below. The avatar is first
        // drawn from the stored small image; setPhotoStatus replaces it after an upload.
        presenter = new PersonalCenterPresenter(this);
        presenter.setupAlbum();
        presenter.loadDataJson();

        //加载用户头像
        ImageLoaderUtil.getInstance().
                loadImage(this, new ImageLoader.Builder().url(UserPreference.getSmallImage()).
                        transform(new CropCircleTransformation(context)).placeHolder(CommonUtils.randomCircleIcon())
                        .error(CommonUtils.randomCircleIcon()).imageView(mIvUserAvatar).build());
        //设置信息完整度
        ringView.setProgress(UserPreference.getInfoProgress());
    }


    @Override
    protected void initData() {
        // Fires on every change of the checked state, whether from a tap or from setChecked, and
        // forwards the new state to the presenter.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.updateUserStatus(isChecked);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returns true here, unlike the record fragments; the two @Subscribe handlers below run
        // only if events are delivered.
        return true;
    }


    /**
     * PersonFragment_ViewBinding wires each id listed here to this method, and the switch below
     * dispatches on the same ids. An id added to one but not the other is either never delivered
     * or falls through to default.
     */
    @OnClick({
            R.id.item_edit_info,
            R.id.item_diamond,
            R.id.item_person_charm,
            R.id.item_refund_help,
            R.id.item_auto_reply,
            R.id.item_settings,
            R.id.item_vip,
            R.id.person_user_avatar
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_edit_info:
                LaunchHelper.getInstance().launch(context, EditinfoNewActivity.class);
                break;
            case R.id.item_diamond:
                LaunchHelper.getInstance().launch(context, MyDiamondActivity.class,new PayParcelable("1", 0,6));
                break;
            case R.id.item_person_charm:
                LaunchHelper.getInstance().launch(context, MyWalletActivity.class);
                break;
            case R.id.item_auto_reply:
                LaunchHelper.getInstance().launch(context, AutoReplyActivity.class);
                break;
            case R.id.item_settings:
                LaunchHelper.getInstance().launch(context, SettingActivity.class);
                break;
            case R.id.item_vip:
                 // The stored flag picks which VIP screen opens; both are launched without extra
                 // parameters.
                 if(UserPreference.isShowNewVip()) {
                    LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                }else{
                    LaunchHelper.getInstance().launch(context, VipActivity.class);
                }
                break;
            case R.id.item_refund_help:
                // Opens a web view at the refund help URL kept in UserPreference.
                Router.navigateToWebView(new BaseWebViewActivity.ShareParams(UserPreference.getRefundHelpUrl()));
                break;
            case R.id.person_user_avatar:
                // this::uploadAvatar is the callback handed to PhotoSelectActivity; it takes the
                // chosen image's path as a string.
                PhotoSelectActivity.start(context, this::uploadAvatar);
                break;
            default:
                break;
        }
    }

    private void uploadAvatar(String path) {
        // Wraps the path in a File for the presenter's upload.
        presenter.uploadPhoto(new File(path), true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPrice(String textVideoPrice, String voicePrice) {
        // Joins the two values with a slash: "20" and "10" become "20 / 10". A null argument shows
        // as the text null.
        mTvPrice.setText(textVideoPrice + " / " + voicePrice);
    }

    @Override
    public void setNickName(String nickName) {
        // An empty or null nickname keeps whatever text the view already holds.
        if (!TextUtils.isEmpty(nickName))
            mTvUserName.setText(nickName);
    }

    @Override
    public void setAccount(String account) {
        if (!TextUtils.isEmpty(account)) {
            // The account is formatted into the person_id string resource.
            mTvUserId.setText(getString(R.string.person_id, account));
        }
    }

    @Override
    public void setVipDays(int days) {
        // Any nonzero count, negative included, stores VIP as true, and zero stores false.
        // setVipVisible reads this stored flag, so the badge reflects whichever value was stored
        // most recently.
        if (days != 0) {
            UserPreference.setIsVip(true);
        } else {
            UserPreference.setIsVip(false);
        }
        Log.e("AAAAAA","personFragment="+"days="+days);
    }

    @Override
    public void setScore(float score) {
    }

    @Override
    public void setAuditStatus(int status, int type) {
    }

    @Override
    public void setPhotoStatus(String url, int status) {
        // Status 1 (passed) hides the under-review badge, any other shows it.
        ivAvatarStatus.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        ImageLoaderUtil.getInstance().
                loadImage(this, new ImageLoader.Builder().url(url).
                        transform(new CropCircleTransformation(context)).placeHolder(CommonUtils.randomCircleIcon())
                        .error(CommonUtils.randomCircleIcon()).imageView(mIvUserAvatar).build());
    }

    @Override
    public void setAdapter(AlbumAdapter adapter) {
    }

    @Override
    public void showLoading() {
        showLoadingView(true, null);
    }

    @Override
    public void hideLoading() {
        showLoadingView(false, null);
    }

    @Override
    public void setVipState(boolean isVip) {
    }

    @Override
    public void setAllpayEnabled(boolean isEnabled) {
        // Shows or hides the wallet, diamond and VIP items together. The single-item setters below
        // toggle the same views, so for each item the last of these calls decides its visibility.
        if (isEnabled) {
            itemViewCharm.setVisibility(View.VISIBLE);
            itemViewDiamond.setVisibility(View.VISIBLE);
            itemViewVip.setVisibility(View.VISIBLE);
        } else {
            itemViewCharm.setVisibility(View.GONE);
            itemViewDiamond.setVisibility(View.GONE);
            itemViewVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWalletEnabled(boolean isEnabled) {
        if (isEnabled) {
            itemViewCharm.setVisibility(View.VISIBLE);
        } else {
            itemViewCharm.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBeanpayEnabled(boolean isEnabled) {
        if (isEnabled) {
            itemViewDiamond.setVisibility(View.VISIBLE);
        } else {
            itemViewDiamond.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefundHelpVisible(boolean isVisible) {
        itemViewRefundHelp.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBeanCount(String hasService, String all) {
    }

    @Override
    public void setVipVisible(boolean isVisible) {
        // The badge shows only when the stored VIP flag from setVipDays and isVisible are both
        // true, and the outcome is also saved as the show-VIP preference. Example: days 30, then
        // isVisible true, shows it; days 0 hides it whatever isVisible is.
        if (UserPreference.isVip() && isVisible) {
            UserPreference.setIsShowVip(true);
            vipLogo.setVisibility(View.VISIBLE);
        } else {
            vipLogo.setVisibility(View.GONE);
            UserPreference.setIsShowVip(false);
        }
    }

    @Override
    public void setVipPayEnabled(boolean isEnabled) {
        if (isEnabled) {
            itemViewVip.setVisibility(View.VISIBLE);
        } else {
            itemViewVip.setVisibility(View.GONE);
        }
    }

    public Context obtainContext() {
        return context;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void setIncomeBalance(String balance) {
    }

    @Override
    public void setMonthlyIncome(String total) {
    }

    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        // A profile change reloads only the user info.
        presenter.loadMyInfo();
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        // After a payment, the switches are reloaded as well as the user info.
        presenter.loadMyInfo();
        presenter.loadSwitches();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads info, switches and check status, and redraws the completeness ring
        // from the stored progress, which initView set only once.
        presenter.loadMyInfo();
        presenter.loadSwitches();
        presenter.loadCheckStatus();
        ringView.setProgress(UserPreference.getInfoProgress());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ButterKnife to the view the superclass returns; the Unbinder is kept so
        // onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields stay null until onCreateView binds a new view; calling
        // unbind a second time throws.
        unbinder.unbind();
    }
}

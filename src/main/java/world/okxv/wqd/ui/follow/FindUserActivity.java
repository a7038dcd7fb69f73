/*
 * Screen for looking up a user by a typed ID. A tap on the find button asks UserSearchPresenter to
 * search, and the presenter receives this activity as its FindUserContract view. The view methods
 * read the trimmed query, pass a guid on to the presenter's openUserDetail, and show short
 * snackbars on the root layout. Button taps are debounced to one per second, and both a search and
 * a touch on an empty part of the screen hide the soft keyboard.
 */
package world.okxv.wqd.ui.follow;

import android.content.Context;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackBarUtil;

import world.example.app.R;
import world.okxv.wqd.base.BaseTopBarActivity;
import world.app.ui.follow.contract.FindUserContract;
import world.okxv.wqd.ui.follow.presenter.UserSearchPresenter;

/**
 * Des：查找用户
 */
public class FindUserActivity extends BaseTopBarActivity implements View.OnClickListener, FindUserContract.FindUserView {
    @BindView(R.id.find_user_activity_et_id)
    EditText et_id;
    @BindView(R.id.find_user_activity_rl_root)
    LinearLayout mLlRoot;
    @BindView(R.id.find_user_activity_btn_find)
    Button btn_find;
    @BindView(R.id.find_activity_rl_back)
    RelativeLayout rl_back;
    private UserSearchPresenter presenter;
    /**
     * Milliseconds of the last accepted find tap; starting at 0 lets the first tap always pass the
     * debounce check.
     */
    private long lastClickTime = 0;//上次点击的时间
    InputMethodManager inputMethodManager;

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.follow_find_user);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_user;
    }

    @Override
    protected void initParams(Parcelable params) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        presenter = new UserSearchPresenter(this);
        // The keyboard manager is fetched once and reused by onClick and onTouchEvent.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initData() {
        btn_find.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onMessage(String message) {
        SnackBarUtil.showShort(mLlRoot, message);
    }

    @Override
    public String getSearchText() {
        // Whitespace at both ends is dropped, so an input of only spaces yields an empty string.
        return et_id.getText().toString().trim();
    }

    @Override
    public void searchUser(String guid) {
        presenter.openUserDetail(guid);
    }

    @Override
    public void showMessage(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_activity_rl_back:
                finish();
                break;
            case R.id.find_user_activity_btn_find:
                // A tap counts only if more than 1000 ms have passed since the last accepted one:
                // accepted at t=5000, a tap at 5800 is ignored and one at 6001 runs. Ignored taps
                // do not update lastClickTime, so they do not extend the wait.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.searchUser();
                    // Both checks are needed because hiding the keyboard takes the focused view's
                    // window token; with no focused view, or one not attached to a window, the
                    // call is skipped.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(FindUserActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
        }
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {
    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives touches that no view handled, so this hides the keyboard
        // on a touch-down outside the controls. The event still goes to the superclass, which
        // leaves default handling unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(FindUserActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Lets a registering user pick personality labels from a grid of 29 oval text views, then sends
 * the choice as comma-joined tag codes and moves to the home screen. initListener requests the
 * label data, stores it, and fills the ovals from the male or female tag list chosen by
 * UserPreference.isMale(); a null, empty or string-only response skips straight to home. Each oval
 * click runs toggleLabel, which updates selectedLabels and labelDrawables; the finish handler then
 * reads selectedLabels. Finishing needs three to six selections, turns each into a key for the
 * same sex, and sends the keys through two requests whose results are ignored. The hardware back
 * key needs a second press within two seconds and then opens the launcher instead of closing the
 * screen.
 */
package world.okxv.wqd.ui.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import world.example.app.R;
import world.okxv.wqd.base.BaseTopBarActivity;
import world.app.common.StatusBarHelper;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.bus.Router;

/**
 * Registered under this ARouter path so other screens can open it by path rather than by class.
 */
@Route(path = "/user/select_label")
public class MyPersonalityLabelsActivity extends BaseTopBarActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    /**
     * Twenty-nine label slots: initListener fills them in array order and onViewClicked maps each
     * id to its field, so adding a slot means changing the array, the click annotation and the
     * switch together.
     */
    @BindView(R.id.oval_1)
    TextView oval1;
    @BindView(R.id.oval_2)
    TextView oval2;
    @BindView(R.id.oval_3)
    TextView oval3;
    @BindView(R.id.oval_4)
    TextView oval4;
    @BindView(R.id.oval_5)
    TextView oval5;
    @BindView(R.id.oval_6)
    TextView oval6;
    @BindView(R.id.oval_7)
    TextView oval7;
    @BindView(R.id.oval_8)
    TextView oval8;
    @BindView(R.id.oval_9)
    TextView oval9;
    @BindView(R.id.oval_10)
    TextView oval10;
    @BindView(R.id.oval_11)
    TextView oval11;
    @BindView(R.id.oval_12)
    TextView oval12;
    @BindView(R.id.oval_13)
    TextView oval13;
    @BindView(R.id.oval_14)
    TextView oval14;
    @BindView(R.id.oval_15)
    TextView oval15;
    @BindView(R.id.oval_16)
    TextView oval16;
    @BindView(R.id.oval_17)
    TextView oval17;
    @BindView(R.id.oval_18)
    TextView oval18;
    @BindView(R.id.oval_19)
    TextView oval19;
    @BindView(R.id.oval_20)
    TextView oval20;
    @BindView(R.id.oval_21)
    TextView oval21;
    @BindView(R.id.oval_22)
    TextView oval22;
    @BindView(R.id.oval_23)
    TextView oval23;
    @BindView(R.id.oval_24)
    TextView oval24;
    @BindView(R.id.oval_25)
    TextView oval25;
    @BindView(R.id.oval_26)
    TextView oval26;
    @BindView(R.id.oval_27)
    TextView oval27;
    @BindView(R.id.oval_28)
    TextView oval28;
    @BindView(R.id.oval_29)
    TextView oval29;
    @BindView(R.id.hsv_all_lables)
    HorizontalScrollView hsvAllLables;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Texts of the currently chosen labels in click order; selection is tracked by text, so two
     * ovals showing the same text share one entry.
     */
    private List<String> selectedLabels = new ArrayList<>();

    /**
     * Background each label had before it was selected, keyed by label text, so deselecting can
     * restore it after the gray selected background.
     */
    Map<String, Drawable> labelDrawables = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_personlity_labels;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Applies the status bar mode here as a side effect, then returns false.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void initView() {
        // Stays true until a valid finish clears it in onViewClicked; leaving through the back
        // view or an empty data response keeps it set.
        UserPreference.setIntoMyPersonalityLabels(true);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        // The ovals are filled only when this response arrives, so until then they show whatever
        // text the layout gives them.
        UserApi.getDataJson(new DataCallback<String>() {
            @Override
            public void onResult(String results, boolean isSuccess) {
                if (results != null) {
                    // The raw response is stored first; the tag lists below are read back from
                    // DataPreference rather than parsed here.
                    DataPreference.saveDataJson(results);
                    TextView[] textViews = new TextView[]{oval1, oval2, oval3, oval4, oval5, oval6, oval7, oval8,
                            oval9, oval10, oval11, oval12, oval13, oval14, oval15, oval16, oval17, oval18, oval19,
                            oval20, oval21, oval22, oval23, oval24, oval25, oval26, oval27, oval28, oval29};
                    List<String> list;
                    if (UserPreference.isMale()) {
                        list = DataPreference.getManUserTagValue();
                    } else {
                        list = DataPreference.getWomanUserTagValue();
                    }
                    // With no labels for this sex there is nothing to choose, so the screen is
                    // skipped and closed.
                    if (list == null || list.size() < 1) {
                        Router.navigateToHome();
                        finish();
                        return;
                    }
                    // Compares label count to slot count: 35 labels give dif = 6 and only the
                    // first 29 are shown; 10 labels give dif = -19 and the labels are repeated.
                    int dif = list.size() - textViews.length;
                    if (dif == 0 || dif > 0) {
                        for (int i = 0; i < textViews.length; i++) {
                            if (list.size() > 0) {
                                textViews[i].setText(list.get(i));
                            }
                        }
                    } else {
                        // fewer labels than views: repeat labels to fill the remaining views
                        for (int i = 0; i < textViews.length - dif; i++) {
                            if (list.size() > 0) {
                                if (list.size() > i) {
                                    // The first list.size() ovals get the labels in order.
                                    textViews[i].setText(list.get(i));
                                } else {
                                    // Wraps an index past the list back into it. With 10 labels, i
                                    // = 10 gives b = 0 and label 0, i = 11 gives label 1, and so on.
                                    int b = i % list.size();
                                    // The loop runs to textViews.length - dif, which exceeds 29
                                    // when dif is negative (48 for 10 labels), so this check stops
                                    // writes past the last oval and iterations 29 to 47 do
                                    // nothing.
                                    if (textViews.length > i) {
                                        if (b != 0) {
                                            textViews[i].setText(list.get(b));
                                        } else {
                                            textViews[i].setText(list.get(b));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A null response also skips labelling; nothing is saved to DataPreference on
                    // this path.
                    Router.navigateToHome();
                    finish();
                }

            }

            @Override
            public void onStringResult(String result, boolean isSuccess) {
                // A string-only result is treated like a failure and leaves for home.
                Router.navigateToHome();
                finish();
            }

        });

    }


    /**
     * One handler serves every oval plus the back and finish views; each oval id maps to its field
     * and toggleLabel.
     */
    @OnClick({R.id.back, R.id.oval_1, R.id.oval_2, R.id.oval_3,
            R.id.oval_4, R.id.oval_5, R.id.oval_6, R.id.oval_7,
            R.id.oval_8, R.id.oval_9, R.id.oval_10,
            R.id.oval_11, R.id.oval_12, R.id.oval_13, R.id.oval_14, R.id.oval_15,
            R.id.oval_16, R.id.oval_17, R.id.oval_18, R.id.oval_19, R.id.oval_20,
            R.id.oval_21, R.id.oval_22, R.id.oval_23, R.id.oval_24, R.id.oval_25,
            R.id.oval_26, R.id.oval_27, R.id.oval_28, R.id.oval_29, R.id.tv_finish})
    public void onViewClicked(View view) {
        StringBuilder tagCodes;
        switch (view.getId()) {
            case R.id.oval_1:
                toggleLabel(oval1);
                break;
            case R.id.oval_2:
                toggleLabel(oval2);
                break;
            case R.id.oval_3:
                toggleLabel(oval3);
                break;
            case R.id.oval_4:
                toggleLabel(oval4);
                break;
            case R.id.oval_5:
                toggleLabel(oval5);
                break;
            case R.id.oval_6:
                toggleLabel(oval6);
                break;
            case R.id.oval_7:
                toggleLabel(oval7);
                break;
            case R.id.oval_8:
                toggleLabel(oval8);
                break;
            case R.id.oval_9:
                toggleLabel(oval9);
                break;
            case R.id.oval_10:
                toggleLabel(oval10);
                break;
            case R.id.oval_11:
                toggleLabel(oval11);
                break;
            case R.id.oval_12:
                toggleLabel(oval12);
                break;
            case R.id.oval_13:
                toggleLabel(oval13);
                break;
            case R.id.oval_14:
                toggleLabel(oval14);
                break;
            case R.id.oval_15:
                toggleLabel(oval15);
                break;
            case R.id.oval_16:
                toggleLabel(oval16);
                break;
            case R.id.oval_17:
                toggleLabel(oval17);
                break;
            case R.id.oval_18:
                toggleLabel(oval18);
                break;
            case R.id.oval_19:
                toggleLabel(oval19);
                break;
            case R.id.oval_20:
                toggleLabel(oval20);
                break;
            case R.id.oval_21:
                toggleLabel(oval21);
                break;
            case R.id.oval_22:
                toggleLabel(oval22);
                break;
            case R.id.oval_23:
                toggleLabel(oval23);
                break;
            case R.id.oval_24:
                toggleLabel(oval24);
                break;
            case R.id.oval_25:
                toggleLabel(oval25);
                break;
            case R.id.oval_26:
                toggleLabel(oval26);
                break;
            case R.id.oval_27:
                toggleLabel(oval27);
                break;
            case R.id.oval_28:
                toggleLabel(oval28);
                break;
            case R.id.oval_29:
                toggleLabel(oval29);
                break;
            case R.id.tv_finish:
                // Requires three to six selections: with 2 or 7 labels chosen only the toast shows
                // and the screen stays open.
                if (selectedLabels != null && selectedLabels.size() > 2 && selectedLabels.size() < 7) {
                    int sex;
                    if (UserPreference.isMale()) {
                        // Uses the same isMale test as initListener, so labels are looked up with
                        // the sex whose list filled the ovals.
                        sex = 4;
                    } else {
                        sex = 5;
                    }
                    tagCodes = new StringBuilder();
                    // Joins the keys with commas and no trailing comma: keys a, b and c give
                    // "a,b,c".
                    for (int i = 0; i < selectedLabels.size(); i++) {
                        String mapKey = DataPreference.getPersonMapKey(selectedLabels.get(i), sex);
                        if (i != selectedLabels.size() - 1) {
                            tagCodes.append(mapKey + ",");
                        } else {
                            tagCodes.append(mapKey);
                        }
                    }
                    if (!TextUtils.isEmpty(tagCodes)) {
                        postLabelSelection(tagCodes.toString());
                        syncLabelSelection(tagCodes.toString());
                    }
                    // The flag is cleared and the screen closes right away; the two requests above
                    // are not awaited.
                    UserPreference.setIntoMyPersonalityLabels(false);
                    Router.navigateToHome();
                    finish();
                } else {
                    ToastUtils.showShort(getString(R.string.seclect_three_labels));
                }
                break;
            case R.id.back:
                // The on-screen back view closes the screen directly, unlike the hardware back key
                // handled in onKeyDown.
                finish();
                break;

        }

    }

    /**
     * Flips one oval between selected and unselected by its text, then refreshes the finish button
     * to match the same three-to-six rule that onViewClicked enforces.
     */
    private void toggleLabel(TextView textView) {
        boolean isSelect = false;
        Drawable drawableSelect;
        if (selectedLabels != null && selectedLabels.size() > 0) {
            // Removes every entry equal to this oval's text; a match means the click is a
            // deselect.
            for (int i = 0; i < selectedLabels.size(); i++) {
                if (selectedLabels.get(i).equals(textView.getText().toString())) {
                    selectedLabels.remove(i);
                    isSelect = true;
                }
            }
            if (isSelect) {
                // Restores the background saved under this text when the oval was selected.
                if (labelDrawables != null) {
                    for (Map.Entry<String, Drawable> entry : labelDrawables.entrySet()) {
                        if (entry.getKey().equals(textView.getText().toString())) {
                            textView.setBackground(entry.getValue());
                        }
                    }
                }
            } else {
                // Saves the current background under the label text before graying it, so a later
                // deselect can put it back.
                drawableSelect = textView.getBackground();
                labelDrawables.put(textView.getText().toString(), drawableSelect);
                selectedLabels.add(textView.getText().toString());
                textView.setBackgroundResource(R.drawable.oval_gray_1);
            }
        } else {
            drawableSelect = textView.getBackground();
            labelDrawables.put(textView.getText().toString(), drawableSelect);
            selectedLabels.add(textView.getText().toString());
            textView.setBackgroundResource(R.drawable.oval_gray_1);
        }
        // The finish button's look follows the count: 3 to 6 selections get one background, any
        // other count gets the other.
        if (selectedLabels != null && selectedLabels.size() > 2 && selectedLabels.size() < 7) {
            tvFinish.setBackgroundResource(R.drawable.make_free_call_icon);
        } else {
            tvFinish.setBackgroundResource(R.drawable.make_free_uncall_icon);
        }
        // A seventh selection is still kept; only the toast warns, and finish stays refused until
        // one is deselected.
        if (selectedLabels != null && selectedLabels.size() > 6) {
            ToastUtils.showShort(getString(R.string.seclect_three_labels));
        }

    }

    /**
     * 上传标签
     */
    private void postLabelSelection(String tagCodes) {
        // Sends the joined tag codes for the stored user id; both callbacks are empty, so failure
        // is not reported or retried.
        UserApi.uploadUserData(UserPreference.getId(), "0", "17",
                tagCodes, new DataCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel results, boolean isSuccess) {
                    }

                    @Override
                    public void onStringResult(String result, boolean isSuccess) {

                    }

                });
    }

    private void syncLabelSelection(String tagCodes) {
        // Second request with the same codes, also fire-and-forget.
        UserApi.syncTags(tagCodes, new DataCallback<String>() {
            @Override
            public void onResult(String result, boolean isSuccess) {

            }

            @Override
            public void onStringResult(String result, boolean isSuccess) {

            }
        });

    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // With presses at t, t + 1500 ms and t + 4000 ms, the first toasts, the second
                // opens the launcher, and the third toasts again because more than 2000 ms have
                // passed since the recorded time.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {

                    Toast.makeText(getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();

                    lastBackPressTime = System.currentTimeMillis();

                } else {

                    // Sends the user to the launcher instead of finishing, so this screen stays in
                    // the task and the registration flag remains set.
                    Intent intent = new Intent(Intent.ACTION_MAIN);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.addCategory(Intent.CATEGORY_HOME);

                    startActivity(intent);

                }

                // Back key-down is consumed in both cases, so the default back handling never
                // closes this screen.
                return true;

            }

        }

        // Every key other than back, and any back event other than key-down, gets the default
        // handling.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected String getTopBarTitle() {
        // Returns null, so no title text is supplied to the top bar.
        return null;
    }

    @Override
    protected void initParams(Parcelable savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler after super.onCreate returns; the oval
        // fields stay null until this call.
        ButterKnife.bind(this);
    }
}

/*
 * Lets the user edit nickname, age, sign and up to six photos, and saves them through
 * ProfilePresenter, for which this activity is the EditInfoView. The presenter pushes data in
 * through the set* methods. Saving is started by the toolbar button or by back, and the get*
 * methods return the field values on this screen. Photo slots are two parallel arrays of image and
 * delete views. photoList holds the list last shown, and each delete tap maps its slot to the list
 * entry at the same index. Uploads and deletes call UserApi directly and end in refreshProfile,
 * which rebuilds the list from the server and redraws every slot.
 */
package world.okxv.wqd.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.SnackBarUtil;
import com.online.library.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import world.example.app.R;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.app.common.CommonUtils;
import world.app.common.RingtonePlayer;
import world.app.common.StatusBarHelper;
import world.app.common.TimeUtils;
import world.okxv.wqd.data.helper.DataListHelper;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.UpLoadMyPhoto;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.UserPhoto;
import world.okxv.wqd.data.model.VideoOrImage;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.detail.contract.EditInfoContract.EditInfoView;
import world.okxv.wqd.ui.detail.presenter.ProfilePresenter;
import world.okxv.wqd.ui.dialog.DialogLauncher;
import world.okxv.wqd.ui.dialog.EditDialogListener;
import world.okxv.wqd.ui.photo.PhotoSelectActivity;
import world.okxv.wqd.view.DialogLoading;
import world.okxv.wqd.view.ToolbarLayout;

public class EditinfoNewActivity extends BaseAppCompatActivity implements EditInfoView {
    @BindView(R.id.edit_info_rl_age)
    RelativeLayout editInfoRlAge;
    @BindView(R.id.edit_info_rl_constellation)
    RelativeLayout editInfoRlConstellation;
    @BindView(R.id.edit_info_photo_1)
    ImageView editInfoPhoto1;
    @BindView(R.id.edit_info_photo_2)
    ImageView editInfoPhoto2;
    @BindView(R.id.edit_info_photo_3)
    ImageView editInfoPhoto3;
    @BindView(R.id.edit_info_photo_4)
    ImageView editInfoPhoto4;
    @BindView(R.id.edit_info_photo_5)
    ImageView editInfoPhoto5;
    @BindView(R.id.edit_info_photo_6)
    ImageView editInfoPhoto6;
    @BindView(R.id.edit_info_rl_nickname)
    RelativeLayout editInfoRlNickname;
    @BindView(R.id.edit_info_photo_detele_1)
    ImageView editInfoPhotoDetele1;
    @BindView(R.id.edit_info_photo_detele_2)
    ImageView editInfoPhotoDetele2;
    @BindView(R.id.edit_info_photo_detele_3)
    ImageView editInfoPhotoDetele3;
    @BindView(R.id.edit_info_photo_detele_4)
    ImageView editInfoPhotoDetele4;
    @BindView(R.id.edit_info_photo_detele_5)
    ImageView editInfoPhotoDetele5;
    @BindView(R.id.edit_info_photo_detele_6)
    ImageView editInfoPhotoDetele6;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.edit_info_tv_nickname)
    TextView editInfoTvNickname;
    @BindView(R.id.edit_info_gender)
    TextView editInfoTvGender;
    @BindView(R.id.edit_info_tv_age)
    TextView editInfoTvAge;
    @BindView(R.id.mLlRoot)
    LinearLayout mLlRoot;
    @BindView(R.id.edit_info_tv_constellation)
    TextView editInfoTvConstellation;

    /**
     * Index i of both arrays is slot i+1 on screen. setPhotos, refreshProfile and the delete
     * handlers all rely on these arrays lining up with photoList by index.
     */
    private ImageView[] photoViews;//照片的布局
    private ImageView[] deleteViews;//删除照片的图片

    /**
     * Guards the age and sign pickers so quick repeated taps open only one dialog. It is set back
     * to true by a 2-second timer or by the picker's confirm button.
     */
    private boolean clickEnabled = true;
    /**
     * Created in initView. The toolbar listener, back press and initData all call it, so they
     * depend on initView having run.
     */
    private ProfilePresenter presenter;
    InputMethodManager inputMethodManager;
    /**
     * The list last passed to setPhotos. Delete handlers read guids from it and finishWithProgress
     * counts it. It is null until the presenter or refreshProfile supplies one.
     */
    private List<VideoOrImage> photoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_info_new;
    }

    @Override
    protected View getRootView() {
        return mLlRoot;
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        // Sets the status bar mode directly on this activity, then answers false to the base
        // class.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected void initView() {
        // Built first because the load call below and the toolbar listener both go through it.
        presenter = new ProfilePresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        presenter.loadIntroduction();
        // Exactly one message is queued: 1 when TimeUtils.isYejiaoRecent() is true, 2 otherwise.
        // The handler processes it later from the message queue, not inside initView.
        if (TimeUtils.isYejiaoRecent()) {
            handler.sendEmptyMessage(1);
        } else if (!TimeUtils.isYejiaoRecent()) {
            handler.sendEmptyMessage(2);
        }
        // Gender comes from the stored preference rather than the presenter, and this screen
        // offers no editor for it.
        if (UserPreference.isMale()) {
            editInfoTvGender.setText("男");
        } else {
            editInfoTvGender.setText("女");
        }
        // The order here defines slot numbering: element 0 is slot 1, the slot that uploads as
        // avatar.
        photoViews = new ImageView[]{editInfoPhoto1, editInfoPhoto2, editInfoPhoto3, editInfoPhoto4, editInfoPhoto5, editInfoPhoto6};
        deleteViews = new ImageView[]{editInfoPhotoDetele1, editInfoPhotoDetele2, editInfoPhotoDetele3, editInfoPhotoDetele4, editInfoPhotoDetele5, editInfoPhotoDetele6};
        //完成编辑
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                presenter.saveUserInfo();
            }
        });


    }

    @Override
    protected void initListener() {
    }

    @Override
    public void showMessage(String message) {
        // A snackbar anchored to the root layout. showError and onMessage also end up here.
        SnackBarUtil.showShort(mLlRoot, message);
    }

    private DialogLoading loadingDialog;

    @Override
    public void showLoading() {
        // Each call builds a new dialog and replaces the reference to any earlier one, so
        // hideLoading can only dismiss the most recent dialog.
        loadingDialog = DialogLoading.create(this).setMessage("资料保存中...").build();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists or it is no longer showing. The reference is cleared
        // only after a dismiss.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void finishWithProgress() {
        // Progress is written only when a photo list exists and is not empty. It is 30, plus 10
        // per list entry, plus 10 more when the sign field has text. Example: a list of 3 with a
        // sign set gives 30 + 30 + 10 = 70. With no list, the stored progress is left as it was,
        // and the screen still finishes.
        if (photoList != null&&!photoList.isEmpty()) {
            int  photoProgress = (30 + 10 * photoList.size());
            if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {
                photoProgress += 10;
            }
            UserPreference.setInfoProgress(photoProgress);
        }
        finish();

    }

    @Override
    public String getNickname() {
        return editInfoTvNickname.getText().toString();
    }

    @Override
    public String getBirthday() {
        // This screen has no birthday, phone or location field, so these three return null.
        return null;
    }

    @Override
    public String getSign() {
        // The sign is read from the constellation text view, which setSign or
        // showConstellationDialog fills.
        return editInfoTvConstellation.getText().toString();
    }

    @Override
    public String getAge() {
        // Age is returned as text, either as the presenter set it or as picked from the wheel (18
        // to 65).
        return editInfoTvAge.getText().toString();
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getLocation() {
        return null;
    }

    @Override
    public void setNickname(final String nickname) {
        editInfoTvNickname.setText(nickname);
    }

    @Override
    public void setAge(final String age) {
        editInfoTvAge.setText(age);
    }

    @Override
    public void setSign(final String constellation) {
        editInfoTvConstellation.setText(constellation);
    }

    @Override
    public void setPhotos(final List<VideoOrImage> photos) {
        this.photoList = photos;//照片列表
        // Entries after the sixth are skipped. Slots beyond the list size are not cleared here, so
        // a shorter list leaves earlier images in place unless the caller clears them first, as
        // refreshProfile does.
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (i < 6) {//限制为6张
                    // Each slot loads its entry's bitmap URL, with a random placeholder icon used
                    // both while loading and on error.
                    ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                            .placeHolder(CommonUtils.randomPhotoIcon())
                            .error(CommonUtils.randomPhotoIcon())
                            .url(photos.get(i).getBitmapUrl())
                            .imageView(photoViews[i])
                            .build());
                    deleteViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setMale(boolean flag) {

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen by itself. It starts a save
        // instead, and finishWithProgress is the only place in this class that calls finish().
        presenter.saveUserInfo();
    }

    @OnClick({R.id.edit_info_rl_age, R.id.edit_info_rl_constellation, R.id.edit_info_photo_1, R.id.edit_info_photo_2, R.id.edit_info_photo_3, R.id.edit_info_photo_4, R.id.edit_info_photo_5, R.id.edit_info_photo_6, R.id.edit_info_rl_nickname, R.id.edit_info_photo_detele_1, R.id.edit_info_photo_detele_2, R.id.edit_info_photo_detele_3, R.id.edit_info_photo_detele_4, R.id.edit_info_photo_detele_5, R.id.edit_info_photo_detele_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_info_rl_nickname://昵称
                // Confirm stores the untrimmed text, but only when it holds something besides
                // whitespace; a blank entry keeps the current nickname. Cancel does nothing.
                DialogLauncher.showEditDialog(getSupportFragmentManager(), mContext.getString(R.string.register_name), mContext.getString(R.string.video_input_hint), mContext.getString(R.string.setting_true), mContext.getString(R.string.cancel), true, new EditDialogListener() {
                    @Override
                    public void onConfirm(View view, String value) {
                        if (!TextUtils.isEmpty(value.trim())) {
                            editInfoTvNickname.setText(value);
                        }
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
                break;
            case R.id.edit_info_tv_nickname:
                DialogLauncher.showEditDialog(getSupportFragmentManager(), mContext.getString(R.string.register_name), mContext.getString(R.string.video_input_hint), mContext.getString(R.string.setting_true), mContext.getString(R.string.cancel), true, new EditDialogListener() {
                    @Override
                    public void onConfirm(View view, String value) {
                        if (!TextUtils.isEmpty(value.trim())) {
                            editInfoTvNickname.setText(value);
                        }
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
                break;
            case R.id.edit_info_rl_age:
                showAgeDialog();
                break;
            case R.id.edit_info_tv_age:
                showAgeDialog();
                break;
            case R.id.edit_info_rl_constellation:
                showConstellationDialog();
                break;
            case R.id.edit_info_tv_constellation:
                showConstellationDialog();
                break;
            case R.id.edit_info_photo_1: //添加或者替换
                uploadPhoto(editInfoPhoto1, editInfoPhotoDetele1, true);
                break;
            case R.id.edit_info_photo_2:
                uploadPhoto(editInfoPhoto2, editInfoPhotoDetele2, false);
                break;
            case R.id.edit_info_photo_3:
                uploadPhoto(editInfoPhoto3, editInfoPhotoDetele3, false);
                break;
            case R.id.edit_info_photo_4:
                uploadPhoto(editInfoPhoto4, editInfoPhotoDetele4, false);
                break;
            case R.id.edit_info_photo_5:
                uploadPhoto(editInfoPhoto5, editInfoPhotoDetele5, false);
                break;
            case R.id.edit_info_photo_6:
                uploadPhoto(editInfoPhoto6, editInfoPhotoDetele6, false);
                break;
            // Slot 1's delete icon opens the picker and replaces the avatar instead of deleting
            // anything.
            case R.id.edit_info_photo_detele_1:
                uploadPhoto(editInfoPhoto1, editInfoPhotoDetele1, true);

                break;
            // Slot 2 maps to photoList index 1. In the list refreshProfile builds, index 0 is the
            // avatar, so index 1 is the first uploaded photo, and the same offset holds for slots
            // 3 to 6. The slot is blanked at once, before the server answers. If the list is too
            // short, the tap does nothing.
            case R.id.edit_info_photo_detele_2:
                //删除
                if (photoList != null && photoList.size() > 1) {
                    String guid = photoList.get(1).getGuid();//照片id
                    deletePhoto(guid);
                    editInfoPhoto2.setImageDrawable(null);
                    editInfoPhoto2.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele2.setVisibility(View.GONE);

                }
                break;
            // Same pattern as slot 2, with the list index rising by one for each slot.
            case R.id.edit_info_photo_detele_3:
                if (photoList != null && photoList.size() > 2) {
                    String guid = photoList.get(2).getGuid();//照片id
                    deletePhoto(guid);
                    editInfoPhoto3.setImageDrawable(null);
                    editInfoPhoto3.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele3.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_info_photo_detele_4:
                if (photoList != null && photoList.size() > 3) {
                    String guid = photoList.get(3).getGuid();//照片id
                    deletePhoto(guid);
                    editInfoPhoto4.setImageDrawable(null);
                    editInfoPhoto4.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele4.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_info_photo_detele_5:
                if (photoList != null && photoList.size() > 4) {
                    String guid = photoList.get(4).getGuid();//照片id
                    deletePhoto(guid);
                    editInfoPhoto5.setImageDrawable(null);
                    editInfoPhoto5.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele5.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_info_photo_detele_6:
                if (photoList != null && photoList.size() > 5) {
                    String guid = photoList.get(5).getGuid();//照片id
                    deletePhoto(guid);
                    editInfoPhoto6.setImageDrawable(null);
                    editInfoPhoto6.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele6.setVisibility(View.GONE);

                }
                break;
        }
    }

    /**
     * 删除相册的时候需要重新获取图片的指定位置和控件，状态都发生了改变
     */
    private void deletePhoto(String guid) {
        // The loading dialog is hidden in the failure callback here, or by refreshProfile once the
        // reloaded info arrives.
        showLoading();

        UserApi.deleteMyPhoto(guid, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel baseModel, boolean isCache) {
               // A successful delete reloads the whole list so list indexes and guids match the
               // slots again.
               refreshProfile();
            }

            @Override
            public void onStringResult(String error, boolean isCache) {
                hideLoading();
            }
        });
    }

    /**
     * 刷新个人信息
     */
    private void refreshProfile() {
        // Rebuilds the list in the shape the delete handlers expect: the avatar first, built
        // without a guid argument, then each user photo with its guid.
        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean isCache) {
                if (data != null) {
                    UserDetail userDetail = data.getUserDetail();
                    if (userDetail != null) {
                        List<VideoOrImage> photos = new ArrayList<VideoOrImage>();//照片列表
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            // The avatar entry gets no guid argument, and its slot's icon triggers
                            // an upload rather than a delete.
                            photos.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null));
                        }
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                // guid + "" turns the guid into a String, whatever its declared
                                // type.
                                photos.add(new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null, userPhoto.getGuid() + ""));
                            }
                        }
                        // Loading is hidden here only after a user detail has arrived. Example: an
                        // avatar plus two photos makes a list of 3, so the loop below empties
                        // slots 4 to 6 and setPhotos refills slots 1 to 3.
                        hideLoading();
                        // Slots past the list are emptied, the rest shown again in list order.
                        for (int i = photos.size(); i < photoViews.length; i++) {
                            photoViews[i].setImageDrawable(null);
                            photoViews[i].setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                            deleteViews[i].setVisibility(View.GONE);
                        }
                        setPhotos(photos);
                    }

                }
            }

            @Override
            public void onStringResult(String error, boolean isCache) {
                // On error, the slots stay as they were, including any slot already blanked by a
                // delete.
                hideLoading();
            }
        });
    }

    /**
     * Picks an image, uploads it, and on success shows it in photoView, reveals deleteView and
     * reloads photoList. An empty path does nothing.
     */
    public void uploadPhoto(final ImageView photoView, final ImageView deleteView, final boolean isAvatar) {
        // The picker reports the chosen path through this listener. Upload, image display and
        // refresh all happen inside that callback.
        PhotoSelectActivity.start(mContext, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String path) {
                if (!TextUtils.isEmpty(path)) {
                    showLoading();
                    File imageFile = new File(path);
                    // isAvatar is passed to the upload call unchanged; only slot 1 passes true.
                    UserApi.uploadFile(imageFile, isAvatar, new DataCallback<UpLoadMyPhoto>() {
                        @Override
                        public void onResult(UpLoadMyPhoto data, boolean isCache) {
                            // Loading is hidden before the result is checked, so the dialog also
                            // closes on a null result.
                            hideLoading();
                            if (data != null) {
                                UserPhoto userPhoto = data.getUserPhoto();
                                userPhoto.getFileUrl();
                                String fileUrlMiddle = userPhoto.getFileUrlMiddle();
                                userPhoto.getFile();
                                try {
                                    // The new image appears in the tapped slot at once, from the
                                    // medium-size URL, before the refreshed list arrives.
                                    ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                                            .placeHolder(CommonUtils.randomPhotoIcon())
                                            .error(CommonUtils.randomPhotoIcon())
                                            .url(fileUrlMiddle)
                                            .imageView(photoView)
                                            .build());
                                } catch (Exception e) {

                                }
                                deleteView.setVisibility(View.VISIBLE);
                                // Reload the list so the new photo's guid can be deleted.
                                refreshProfile();

                            }
                        }

                        @Override
                        public void onStringResult(String error, boolean isCache) {
                            // A failed upload leaves the slot and photoList unchanged.
                            hideLoading();
                        }
                    });
                }
            }
        });
    }

    private void showAgeDialog() {
        // Taps within 2 seconds of opening are ignored. Confirm re-enables taps at once, while
        // cancel leaves that to the timer.
        if (clickEnabled) {
            clickEnabled = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickEnabled = true;
                }
            }, 2000);
            View view = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final Window window = dialog.getWindow();
            List<String> data = new ArrayList<>();
            final WheelView wheelView = view.findViewById(R.id.dialog_age_wheelview);
            // Ages 18 to 65 inclusive, 48 entries, with index i holding 18 + i.
            for (int i = 18; i < 66; i++) {
                data.add(String.valueOf(i));
            }
            wheelView.setData(data);
            // When an age is already shown, the wheel is given index 6, which is "24" in this
            // list, not the current age.
            if (!TextUtils.isEmpty(editInfoTvAge.getText().toString())) {
                wheelView.setDefaultIndex(6);
            }
            Button sure = view.findViewById(R.id.dialog_age_sure);
            Button cancel = view.findViewById(R.id.dialog_age_cancel);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only confirm writes to the field; cancel closes the dialog and leaves the
                    // field as it was.
                    editInfoTvAge.setText(wheelView.getSelectedText());
                    clickEnabled = true;
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The window is sized after the content is set, so the sheet spans the full width at
            // the bottom over a transparent background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            // Outside taps do not close it; the buttons do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * The same picker as the age dialog, reusing its layout and view ids, but filled from
     * DataListHelper.getStringList() and writing to the sign field.
     */
    private void showConstellationDialog() {
        if (clickEnabled) {
            clickEnabled = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickEnabled = true;
                }
            }, 2000);
            View view = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final Window window = dialog.getWindow();
            final WheelView wheelView = view.findViewById(R.id.dialog_age_wheelview);
            wheelView.setData(DataListHelper.getStringList());
            if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {
                // As with age, a non-empty field selects index 6 of the list rather than the
                // current value.
                wheelView.setDefaultIndex(6);
            }
            Button sure = view.findViewById(R.id.dialog_age_sure);
            Button cancel = view.findViewById(R.id.dialog_age_cancel);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editInfoTvConstellation.setText(wheelView.getSelectedText());
                    clickEnabled = true;
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Created with the activity on the main thread, so these cases run on the UI thread after
     * initView has returned. Message 1 opens the base class popup with true, and message 2 stops
     * the shared ringtone player.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPopupWindow(true);
                    break;
                case 2:
                    RingtonePlayer.getInstance().stop();
                    break;
            }
        }
    };

    @Override
    protected void showPopupWindow(boolean isSelectHeight) {
        // Passes the flag to the base class popup unchanged.
        super.showPopupWindow(isSelectHeight);
    }


    @Override
    protected void onParcelableReceived(Parcelable parcelable) {

    }

    @Override
    public void setVideoAndPhotos(List<VideoOrImage> photos) {

    }

    @Override
    public void setIntroduction(String obj) {

    }

    @Override
    protected boolean usesEventBus() {
        // This screen does not take part in the event bus.
        return false;
    }

    @Override
    protected void initData() {
        // Both loads go through the presenter that initView created.
        presenter.loadMyInfo();
        presenter.loadVideoAndPhotos();
    }

    @Override
    public Context getContext() {
        // Hands this activity to the presenter wherever it asks for a Context.
        return this;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public void showNetError() {
        // Network errors use the base class snackbar, while other errors and messages use the root
        // snackbar through showMessage.
        showNetErrorSnackBar();
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSaveFailed() {
    }

    // This screen has no fields for own words, height, relationship or weight: they stay unsent.
    @Override
    public String getOwnWords() {
        return null;
    }

    @Override
    public String getHeight() {
        return null;
    }

    @Override
    public String getRelationship() {
        return null;
    }

    @Override
    public String getWeight() {
        return null;
    }
}

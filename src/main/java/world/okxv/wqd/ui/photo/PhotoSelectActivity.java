/*
 * Gets one picture from the camera or the album, crops it to 3:4 with UCrop and passes the cropped
 * file's path to the static listener set by start. onCreate chooses the source from the "flag"
 * extra: 1 is the camera, 2 is the album, and anything else shows a choice dialog. takePhoto
 * stores the capture target in photoUri, and cropImage stores the crop target in cropUri.
 * onActivityResult sends album and camera results into cropImage, then hands the crop result to
 * the listener and finishes. Every path ends in finish except a denied camera permission and a
 * crop error.
 */
package world.okxv.wqd.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.online.library.util.ActivityUtils;
import com.online.library.util.LogUtils;
import com.online.library.util.PathUtils;
import com.online.library.util.PermissionUtils;
import com.online.library.util.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import world.example.app.R;
import world.app.common.PhotoPicker;
import world.app.common.ResourceUtils;
import world.okxv.wqd.view.dialog.DialogHelper;

/**
 * 选择图片拍照/本地浏览
 */
public class PhotoSelectActivity extends AppCompatActivity {

    /**
     * Static because the page is opened by Intent and cannot receive the object; the last start
     * call wins and the reference stays after finish.
     */
    private static OnPictureSelectedListener listener;

    public static void start(Context context,
                             OnPictureSelectedListener listener) {
        // Overwrites any earlier listener; the intent carries no "flag" extra, so pages started
        // here show the dialog.
        PhotoSelectActivity.listener = listener;
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        context.startActivity(intent);
    }

    private Uri photoUri; // 照相的原始图
    private Uri cropUri; // 剪切的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 触摸阴影以外区域通知终结当前页面
        setFinishOnTouchOutside(true);

        // A missing extra reads as 0, which falls through to the dialog.
        int flag = getIntent().getIntExtra("flag", 0);

        if (flag == 1) {
            takePhoto();
        } else if (flag == 2) {
            // Album results are handled under PhotoPicker.REQUEST_ALBUM in onActivityResult.
            PhotoPicker.getInstance().pickFromAlbum(this, 1);
        } else {
            showPickDialog(); // 显示选择对话框
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, not consumed by a child view, closes the page
        // before the default handling runs.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("onResume....");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("onPause....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy....");
    }

    /**
     * 选择拾取方式Dialog
     */
    private void showPickDialog() {
        // Method references route the tapped item to onPickChoice and the dismissal to
        // onPickDismissed.
        DialogHelper.showPhotoPicker(this,
                this::onPickChoice, this::onPickDismissed);
    }

    /**
     * 打开拾取空间
     */
    private void onPickChoice(DialogInterface dialog, int which) {
        // Item 0 is the camera; every other index opens the album with a limit of one picture.
        if (which == 0) {
            takePhoto();
        } else {
            PhotoPicker.getInstance().pickFromAlbum(this, 1);
        }
    }

    private void onPickDismissed(DialogInterface dialog) {
        // After 300 ms the page closes only if it is still the top activity, so another activity
        // that has come to the top is left in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 仅当本页面仍在栈顶时关闭
                Activity currentActivity = ActivityUtils.getTopActivity();
                if (currentActivity == PhotoSelectActivity.this) {
                    finish();
                }
            }
        }, 300);
    }

    /**
     * 拍照截图
     */
    private void takePhoto() {
        // 激活相机
        PermissionUtils.permission("android.permission-group.CAMERA").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture file is named from the current millisecond in the external pictures
                // directory, so each shot gets a new name.
                String captureFileName = PathUtils.getExtPicturesPath() + File.separator + System.currentTimeMillis() + ".jpg";
                File tempFile = new File(captureFileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //通过FileProvider创建一个content类型的Uri
                    photoUri = FileProvider.getUriForFile(PhotoSelectActivity.this, "world.okxv.wqd.fileprovider", tempFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } else {
                    photoUri = Uri.fromFile(tempFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }
                // 10003 is the request code matched again in onActivityResult.
                startActivityForResult(intent, 10003);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                ToastUtils.showShort("相机权限获取失败，请前往权限设置中心手动授权！");
            }
        }).request();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected Uri is cropped, matching the one-picture limit.
        if (requestCode == PhotoPicker.REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            // 剪裁
            cropImage(selected.get(0));
        } else if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            // photoUri is set only after camera permission was granted; when it is null, no crop
            // starts.
            if (this.photoUri != null) {
                // 剪裁
                cropImage(photoUri);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                ToastUtils.showShort("路径不存在...");
                finish();
                return;
            }
            // 回调裁剪后的图片路径
            String picPath = PathUtils.getFilePathByUri(this, resultUri);
            if (listener != null) {
                listener.onPictureSelected(picPath);
            }
            finish();
            // This compares references, not Uri contents, and only for the log.
            LogUtils.e("路径是否相等？" + (resultUri == cropUri));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            ToastUtils.showShort(cropError.getMessage());
        } else {
            // Cancelled or unmatched results, including a cancelled camera or album, close the
            // page.
            finish();
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri 图片Uri
     */
    private void cropImage(Uri uri) {
        // The crop output is a new avatar_-prefixed file named by the current millisecond, kept in
        // cropUri.
        cropUri = Uri.fromFile(new File(PathUtils.getExtPicturesPath() + File.separator + "avatar_" +
                System.currentTimeMillis() + ".jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ResourceUtils.getColor(R.color.colorPrimary));
        options.setStatusBarColor(ResourceUtils.getColor(R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // 100 is JPEG's highest quality setting.
        options.setCompressionQuality(100);
        options.setToolbarWidgetColor(ResourceUtils.getColor(R.color.white));
        options.setActiveWidgetColor(ResourceUtils.getColor(R.color.colorAccent));
        options.setToolbarTitle("裁剪");
        // A 3:4 width-to-height ratio; start(this) returns the result to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(uri, cropUri)
                .withAspectRatio(3, 4)
                .withOptions(options)
                .start(this);
    }

    public interface OnPictureSelectedListener {
        void onPictureSelected(String fullPath);
    }

}

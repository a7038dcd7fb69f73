/*
 * Base for screens that inflate a data-bound layout and share one startup sequence. onCreate marks
 * the window secure and sets the content view from getLayoutId through data binding. It then asks
 * for storage permissions, binds ButterKnife fields, passes the binding to bindLayout, styles the
 * status bar and finally calls initViews. Subclasses supply the three abstract hooks, and the Up
 * button is mapped to back navigation.
 */
package world.okxv.wqd.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import world.example.app.R;
import world.okxv.wqd.view.DialogLoading;

public abstract class BaseActivity extends AppCompatActivity {

    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Only the write permission is checked, but both are requested together with request code 1.
     * Any exception from the check or the request is printed and swallowed, so startup continues.
     */
    public static void requestStoragePermissions(Activity activity) {
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void bindLayout(ViewDataBinding bd);

    protected abstract void initViews();

    public ImmersionBar immersionBar;

    private DialogLoading loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager
                .LayoutParams.FLAG_SECURE);
        // DataBindingUtil.setContentView both inflates the layout and returns its binding, so it
        // must run before ButterKnife.bind and bindLayout, which need the inflated views.
        ViewDataBinding bd = DataBindingUtil.setContentView(this, getLayoutId());


        requestStoragePermissions(this);
        ButterKnife.bind(this);
        // The binding is handed over before initViews, so subclass setup in initViews can already
        // use it.
        bindLayout(bd);
        initImmersionBar();
        initViews();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.transparency).fitsSystemWindows(true).statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}

/*
 * Defines the view callbacks SettingPresenter calls to fill the version label, switch and cache
 * size and to show confirmation dialogs.
 */
package world.okxv.wqd.ui.setting;

import com.online.library.dialog.OnDialogClickListener;

import world.example.app.callback.ContextCallback;

public interface SettingContract {

    interface SettingView extends ContextCallback {

        void setVersionText(String version);

        void setSwitchChecked(boolean isChecked);

        void setCacheSize(String size);

        void showDialog(String message, OnDialogClickListener listener);
    }
}

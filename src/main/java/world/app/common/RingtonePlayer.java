/*
 * Lazily created, process-wide singleton around the device's default ringtone, with guarded play
 * and stop calls.
 */
package world.app.common;

import android.media.Ringtone;
import android.media.RingtoneManager;

import world.okxv.wqd.base.BaseApplication;

public class RingtonePlayer {

    private static RingtonePlayer instance;
    /**
     * Resolved once, when the single instance is created; getRingtone can return null, which is
     * why both methods check it.
     */
    Ringtone ringtone = RingtoneManager.getRingtone(BaseApplication.getAppContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

    private RingtonePlayer() {

    }

    public static RingtonePlayer getInstance() {
        if (instance == null) {
            synchronized (RingtonePlayer.class) {
                if (instance == null) {
                    instance = new RingtonePlayer();
                }
            }
        }

        return instance;
    }

    public void play() {
        // Skipping when already playing keeps repeated calls from restarting the ringtone.
        if (null != ringtone && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void stop() {
        if (null != ringtone && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }


}

/*
 * Exposes a ringing flag and a VideoInviteParcelable through the read-only getters isRinging and
 * getInviteParcelable.
 */
package world.example.app.event;

import world.example.app.parcelable.VideoInviteParcelable;

public class RingtoneEvent {


    private boolean ringing;

    public boolean isRinging() {
        return ringing;
    }

    private VideoInviteParcelable inviteParcelable;

    public VideoInviteParcelable getInviteParcelable() {
        return inviteParcelable;
    }
}

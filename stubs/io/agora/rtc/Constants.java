// Stand-in for the Agora RTC SDK's Constants (no registry serves it): the values the app sets.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
}

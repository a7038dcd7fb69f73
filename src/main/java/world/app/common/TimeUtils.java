/*
 * Date and time helpers: two-digit padding, a relative "time ago" label built from string and
 * plural resources, and a check whether a stored timestamp lies within the last 50 seconds.
 */
package world.app.common;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.preference.DataPreference;

public class TimeUtils {
   public static  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
   public static  SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
   /**
    * Captured at class load, so BaseApplication must already hold its context when TimeUtils is
    * first used.
    */
   public static Context appContext = BaseApplication.getAppContext();

    /**
     * 对十以内的数字拼0显示
     * @return String
     * */
    public static String padTwoDigits(final int i){
        return (i < 10) ? "0" + String.valueOf(i) : String.valueOf(i);
    }


    /**
     * 将给定时间changeTime和当前时间currentTime进行比较，计算出前者距离后者差多少分钟或小时或天，
     * 并返回本地化显示字符串；超过一星期或不在今年时返回日期字符串。
     *
     * @param context 用于访问Android系统资源的上下文对象
     * @param currentTime 当前时间，以毫秒为单位的UNIX时间戳
     * @param changeTime 被比较的时间，以毫秒为单位的UNIX时间戳
     * @return 指定当前时间currentTime到changeTime的本地化时长描述
     */
    public static String formatRelativeTime(Context context, long currentTime, long changeTime) {
        SimpleDateFormat fmt= new  SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date changeDate = new Date(changeTime);
        String timeText = fmt.format(changeDate);
        // Dates outside the current calendar year keep the full "yyyy-MM-dd HH:mm" text; the year
        // comparison uses the device clock, not currentTime.
        if(changeDate.getYear()==new Date().getYear()) {
            // A negative difference (changeTime in the future) falls into the first branch and
            // reads as a moment ago. Example: 5,400,000 ms is 90 minutes, giving hours = 1 for the
            // hours_ago plural.
            long ms = (currentTime - changeTime);
            if (ms < 1 * 60 * 1000) { //1分钟
                timeText = context.getString(R.string.moment_ago);
            } else if (ms >= 1 * 60 * 1000 && ms < 60 * 60 * 1000) {
                //大于1分钟，于1小时之间
                int minutes = (int) (ms / (60 * 1000));
                timeText = context.getResources().getQuantityString(R.plurals.minutes_ago, minutes, minutes);
            } else if (ms >= 60 * 60 * 1000 && ms < 24 * 60 * 60 * 1000) {
                //大于1，小于24
                int hours = (int) (ms / (60 * 60 * 1000));
                timeText = context.getResources().getQuantityString(R.plurals.hours_ago, hours, hours);
            } else if (ms >= 24 * 60 * 60 * 1000 && ms < 7 * 24 * 60 * 60 * 1000) {
                //大于1天，小于1星期
                int days = (int) (ms / (24 * 60 * 60 * 1000));
                timeText = context.getResources().getQuantityString(R.plurals.days_ago, days, days);
            } else {
                // For a week or more within the year, the shown date is the device clock minus the
                // difference, formatted as "MM-dd HH:mm" without the year.
                long shownTime = System.currentTimeMillis() - ms;
                Date shownDate = new Date(shownTime);
                timeText = padTwoDigits(shownDate.getMonth() + 1) + "-" + padTwoDigits(shownDate.getDate()) + " " + padTwoDigits(shownDate.getHours()) + ":" + padTwoDigits(shownDate.getMinutes());
            }
        }
        return timeText;
    }



    /**
     * True only when a non-zero time is stored and lies 1 to 50,000 ms in the past; e.g. 30 s ago
     * gives true, while 60 s ago or a future time gives false.
     */
    public static boolean isYejiaoRecent(){
       long yejiaoTime =  DataPreference.getYejiaoTime();
        long currentTime = System.currentTimeMillis();
        if(yejiaoTime==0){
            return false;
        }
        long ms = currentTime - yejiaoTime;
        if(ms > 50000){ //大于50秒
            return false;
        }else if (ms <= 50000 && ms > 0){
            return true;
        }
        return false;
    }

}

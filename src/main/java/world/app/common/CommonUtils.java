/*
 * Static helpers used across the app. They turn photo lists and upload or location objects into
 * URL lists or Gson JSON, format call durations, read asset text and parse JSON arrays into model
 * lists, and build the encrypted pcode parameter. They also estimate network time, build frame
 * animations, check the device maker and the foreground activity, and start or stop the invite
 * music. Asset loading runs from readAssetText through parseJsonArray by way of loadCountries. The
 * shared mutable state is the cached manufacturer string and the network time offset, which
 * fetchNetworkTime writes on a background thread and reads on the caller's thread.
 */
package world.app.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.online.library.util.FileUtil;
import com.online.library.util.NotificationHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.model.Country;
import world.okxv.wqd.data.model.LocationInfo;
import world.okxv.wqd.data.model.UploadInfoParams;
import world.okxv.wqd.data.model.UserPhoto;
import world.okxv.wqd.data.preference.PlatformPreference;
import world.okxv.wqd.data.preference.SaveVideoInvitePreference;
import world.okxv.wqd.data.preference.UserPreference;

public class CommonUtils {

    /**
     * Null entries are skipped, so the result can be shorter than the input; a null or empty list
     * gives a new empty list, not null.
     */
    public static List<String> getPhotoUrls(List<UserPhoto> list) {
        List<String> photoUrls = new ArrayList<>();

        if (list == null || list.isEmpty())
            return photoUrls;

        for (UserPhoto photo : list) {
            if (photo != null) {
                photoUrls.add(photo.getFileUrl());
            }
        }

        return photoUrls;
    }


    /**
     * The object is wrapped under one key, so the JSON is an object with a single field, e.g.
     * {"uploadInfoParams":{...}}.
     */
    public static String toUploadInfoJson(UploadInfoParams uploadInfoParams) {
        Map<String, Object> map = new HashMap<>();
        map.put("uploadInfoParams", uploadInfoParams);
        return new Gson().toJson(map);
    }

    public static String toLocationInfoJson(LocationInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("locationInfo", info);
        return new Gson().toJson(map);
    }

    public static int randomPhotoIcon() {
        int[] icons = {R.drawable.my_photo_icon, R.drawable.my_photo_icon, R.drawable.my_photo_icon, R.drawable.my_photo_icon, R.drawable.my_photo_icon};
        Random rand = new Random();
        return icons[rand.nextInt(icons.length)];
    }

    public static int randomCircleIcon() {
        int[] icons = {R.drawable.my_circle_icon, R.drawable.my_circle_icon, R.drawable.my_circle_icon, R.drawable.my_circle_icon, R.drawable.my_circle_icon};
        Random rand = new Random();
        return icons[rand.nextInt(icons.length)];
    }

    /**
     * 格式化视频聊天时间差
     *
     * @param seconds
     * @return
     */
    public static String formatDuration(int seconds) {
        // Output width grows with the value: under a minute gives "00:ss", under an hour "mm:ss",
        // under a day "hh:mm:ss". For example, 3725 gives hours 1, remainder 125, minutes 2 and
        // seconds 5, so "01:02:05". From 86400 seconds up no branch matches and the result is an
        // empty string.
        StringBuilder sb = new StringBuilder();
        //小于 60 秒
        if (seconds < 60) {
            sb.append("00:");
            sb.append(formatTwoDigits(seconds));
            //大于 大于 60 秒保留到分
        } else if (seconds >= 60 && seconds < 3600) {
            int minutes = seconds / 60;
            sb.append(formatTwoDigits(minutes));
            sb.append(":");
            sb.append(formatTwoDigits(seconds % 60));
        } else if (seconds >= 3600 && seconds < 86400) {
            int hours = seconds / 3600; //一小时
            sb.append(formatTwoDigits(hours));
            sb.append(":");
            int leftSecond = seconds % 3600;
            int minutes = leftSecond / 60;
            sb.append(formatTwoDigits(minutes));
            sb.append(":");
            int currentSecond = leftSecond % 60;
            sb.append(formatTwoDigits(currentSecond));
        }
        return sb.toString();
    }

    /**
     * Values below 10 get one leading zero: 7 becomes "07", 42 stays "42".
     */
    public static String formatTwoDigits(int time) {
        if (time < 10)
            return "0" + time;
        return String.valueOf(time);
    }

    /**
     * Lines are appended back to back and readLine strips their breaks, so the result has no line
     * separators. Returns null when fileName is empty or any read error occurs; the error is only
     * printed.
     */
    public static String readAssetText(Context context, String fileName) {
        String info = null;
        BufferedReader br = null;
        StringBuilder sbf;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                br = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
                String line;
                sbf = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    sbf.append(line);
                }
                info = sbf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and exception paths, so the asset stream is released
            // whenever it was opened.
            try {
                if (br != null) { //写在try里会有可能产生空指针异常
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }


    /**
     * Reads the asset through the application context and parses it as a JSON array of Country
     * objects.
     */
    public static List<Country> loadCountries(String fileName) {
        String countryStr = readAssetText(getAppContext(), fileName);
        return parseJsonArray(countryStr, Country.class);
    }

    /**
     * Loads SignChinese.json only when the platform country is exactly "China". Each Country
     * becomes its own one-entry map from guid to name, so the result is a list of single-pair
     * maps. Any other or empty country gives an empty list.
     */
    public static List<Map<String,String>> loadChineseSignMaps(){
        String country = PlatformPreference.getPlatformInfo().getCountry();
        List<Map<String, String>> chineseSigns = new ArrayList<>();
        // The empty check also covers null, so the equals call below never runs on a null country.
        if(!TextUtils.isEmpty(country))
        if (country.equals("China")){
            List<Country> countryList = loadCountries("SignChinese.json");
            for(Country c :countryList){
                Map<String,String> map = new HashMap<>();
                map.put(c.getGuid(),c.getName());
                chineseSigns.add(map);
            }
        }
        return chineseSigns;
    }

    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }


    /**
     * 判断一个列表是否为null或者为空
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }



    /**
     * 将Json数组解析成相应的映射对象列表
     */
    public static <T> List<T> parseJsonArray(String jsonData, Class<T> type) {
        Gson gson = new Gson();
        List<T> dataList = new ArrayList<>();

        // getAsJsonArray throws if the text is not a JSON array, so callers must pass array text;
        // each element is mapped on its own with the same Gson instance.
        JsonArray array = new JsonParser().parse(jsonData).getAsJsonArray();
        for (final JsonElement elem : array) {
            dataList.add(gson.fromJson(elem, type));
        }
        return dataList;
    }


    /**
     * 隐藏键盘，
     *
     * @param context 上下文
     * @param view    提供窗口令牌的view
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                0);

    }

    /**
     * 加密并返回给后台需要的pcode 参数。
     */
    public static String buildSignedParam(String uid) {
        // The pcode is built in two steps: the uid is encoded and joined to the device id as
        // "encodedUid-deviceId", then the whole string is encrypted. If encryption throws
        // InvalidAlgorithmParameterException, the trace is printed and null is returned.
        StringBuffer pcodeBuilder = new StringBuffer();
        String sUid = Crypto.encode(uid); //加密uid参数
        //构建pcode=uid-deviceId
        String deviceId = DeviceInfo.getDeviceId();
        pcodeBuilder.append(sUid).append("-").append(deviceId);
        String pcode = null;
        try {
            pcode = Crypto.encrypt(pcodeBuilder.toString()); //加密 pcode参数
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return pcode;
    }


    public static String unescapeUnicode(String utfString){
        if (utfString == null){
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int i=-1;

        final int len = utfString.length();
        for (i = 0; i<len;  i++) {
            if (utfString.charAt(i)== '\\') {
                if ((i<len-5) && ((utfString.charAt(i+1))=='u' || (utfString.charAt(i+1))=='U') ){
                    try   {
                        sb.append((char) Integer.parseInt(utfString.substring(i+2, i+6),16));
                        i += 5;
                    }catch(NumberFormatException e){
                        sb.append(utfString.charAt(i));
                    }
                }else{
                    sb.append(utfString.charAt(i));
                }
            }else{
                sb.append(utfString.charAt(i));
            }
        }
        return sb.toString();
    }


    /**
     * 网络时间：后台取回网络时间，只记下它与本机时钟之差；调用方（多在主线程）不等网络，
     * 得到本机时间加上最近一次取得的差值（尚未取得时即本机时间）
     */
    public static long fetchNetworkTime(){
        // Each call starts a new background request; the value returned below does not wait for
        // it.
        new AsyncTask<Void, Void,  Long>(){
            @Override
            protected Long doInBackground(final Void... params) {
                return fetchServerDate(params);
            }
            protected Long fetchServerDate(final Void... params) {
                Long date = null;
                try{
                    URL url = new URL("http://www.baidu.com");
                    URLConnection uc = url.openConnection();
                    uc.connect();
                    date = uc.getDate();
                    // Offset is server time minus local time at the moment of reading; e.g. server
                    // 1,000,500 and local 1,000,000 give +500 ms on later results.
                    networkTimeOffset = date - System.currentTimeMillis();
                }catch (Exception e) {
                    // On failure the stored offset keeps its previous value; the task's own return
                    // value is never read by fetchNetworkTime.
                    date = startTime;
                    e.printStackTrace();
                }
                return date;
            }
        }.execute();
        return System.currentTimeMillis() + networkTimeOffset;
    }
    private static long startTime = System.currentTimeMillis();
    /**
     * volatile so the offset written on the background thread is visible to callers on other
     * threads; it starts at 0.
     */
    private static volatile long networkTimeOffset;

    /**
     * 创建帧动画
     * @param frames
     * @param loop 是否循环播放
     * @param frameTime 每帧持续的毫秒时间
     * @return
     */
    public static AnimationDrawable createFrameAnimation(List<Drawable> frames,boolean loop,int frameTime){
        // loop=true passes false to setOneShot, so the animation repeats, while loop=false plays
        // once. Every frame gets the same frameTime, and a null or empty list yields an animation
        // with no frames.
        AnimationDrawable frameAnim = new AnimationDrawable();
        frameAnim.setOneShot(!loop); //true 表示循环播放，false 则是单次播放
           if(!isListEmpty(frames)) {
            for (int i = 0; i < frames.size(); i++) {
                frameAnim.addFrame(frames.get(i), frameTime); //每帧的持续毫秒时间
            }
        }
        return  frameAnim;
    }

    private static Drawable getDrawableById(Context context,int resId){
        return context.getResources().getDrawable(resId);
    }

    /**
     * Frames run 1,2,3,4,3,2, so in a loop the image rises and falls back without jumping from the
     * last frame to the first.
     */
    public static List<Drawable> getLoadingFrames(Context context){
        List<Drawable> frames = new ArrayList<>();
        frames.add(getDrawableById(context, R.drawable.online_1));
        frames.add(getDrawableById(context,R.drawable.online_2));
        frames.add(getDrawableById(context,R.drawable.online_3));
        frames.add(getDrawableById(context,R.drawable.online_4));
        frames.add(getDrawableById(context,R.drawable.online_3));
        frames.add(getDrawableById(context,R.drawable.online_2));
        return  frames;
    }


    /**
     * Read once at class load; the checks below reload it only if it is null.
     */
    static String manufacturer = Build.MANUFACTURER;

    /**
     * Exact, case-sensitive comparison, so a maker string with different casing returns false.
     */
    public static boolean isOppoDevice(){
        if(manufacturer==null){
            manufacturer=Build.MANUFACTURER;
        }
        if(manufacturer.equals("OPPO")){
            return  true;
        }
        return false;
    }
    public static boolean isVivoDevice(){
        if(manufacturer==null){
            manufacturer=Build.MANUFACTURER;
        }
        if(manufacturer.equals("vivo")){
            return true;
        }
        return false;
    }

    /**
     * The play flag is set before the user-setting check, so it is true even when nothing plays.
     * When invite video is enabled, any current playback stops and the music stream is set to half
     * its maximum (integer division, e.g. 15 gives 7). The clip is then downloaded into the
     * external music directory. Playback starts only in the download's onResult callback, and
     * nothing plays if a string result arrives instead.
     */
    public static void startInviteMusic(){
        SaveVideoInvitePreference.setPlayMp3(true);
        if(UserPreference.isOpenInviteVideo()){
            if (AudioPlayer.getInstance().isPlaying()) AudioPlayer.getInstance().stop();
            AudioManager audioManager = (AudioManager) BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统最大音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, AudioManager.FLAG_PLAY_SOUND);

            String base = "http://media.example/video/base/start.mp3";
            String fileName = "start.mp3";
            String dirs = FileUtil.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator;
            String filePath = dirs + fileName; //存储放文件路径
            UserApi.downloadFile(base, dirs, fileName, new DataCallback<File>() {
                @Override
                public void onResult(File file, boolean usedNetWork) { AudioPlayer.getInstance().play(file.getAbsolutePath(), true, null); }
                @Override
                public void onStringResult(String value, boolean usedNetWork) {}
            });
        }
    }

    /**
     * Clears the play flag, releases the shared player and cancels the notification with id 100.
     */
    public static void stopInviteMusic(){
        SaveVideoInvitePreference.setPlayMp3(false);
        AudioPlayer.getInstance().release();
        NotificationHelper.getInstance(BaseApplication.getAppContext()).cancel(100);
    }

    /**
     * Checks only the first task returned and matches by substring of the top activity's component
     * string, so any activity whose name contains className matches. Since Android 5.0
     * getRunningTasks returns only the caller's own tasks.
     */
    public static boolean isTopActivity(String className) {
        ActivityManager manager =
                (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos.size()>0){
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            Log.i("Main===",cn.toString());
            if(cn.toString().contains(className)){
                return true;
            }
        }
        return false;
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public static void dialPhone(Context context,String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context, such as the application context, start it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getDefaultCountry(){
        return "China";
    }
    public static String getDefaultLanguage(){
        return "Simplified";
    }
}

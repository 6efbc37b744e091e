/*
 * Collects stateless static helpers for an Android app. They cover sharing through chooser
 * intents, checking installed packages, network and foreground state, reformatting date strings in
 * the yyyy-MM-dd HH:mm:ss form, building image URLs, loading images into ImageViews through Glide,
 * and styling price text with spans. The class holds no fields; each helper reads its arguments
 * and system services reached through a Context, apart from getCommonHeaders, which uses the
 * application-wide context. Most string date helpers parse their input and format it again before
 * splitting on separators, so unparseable input reaches the caller as ParseException. The block
 * near the end only forwards alias names to the helpers above it.
 */
package com.veltetra.h5.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.gouwuche.toast.CustomToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only static methods and no fields, so it is used without an instance and shares nothing between
 * calls.
 */
public class CommonUtils {

    /**
     * Builds one ACTION_SEND chooser. A non-empty uri naming an existing regular file is attached
     * as a file Uri stream with type image/jpg. A null or empty uri types the share as text/plain.
     * A non-empty uri that names no regular file sets neither type nor stream. Subject and text
     * are added in every case.
     */
    public static void shareContent(Context context, String subject, String content, String uri) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        if (uri != null && !uri.equals("")) {
            File file = new File(uri);
            if (file.exists() && file.isFile()) {
                shareIntent.setType("image/jpg");
                Uri u = Uri.fromFile(file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, u);
            }
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        // NEW_TASK lets the chooser start from a Context that is not an Activity, for example the
        // application context.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    //软件目录路径
    public static String getExternalDirPath(Context context) {
        // Returns the absolute path of the external storage root when that storage is mounted, and
        // null otherwise, so callers must check for null before building paths on it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
            try {
                if (!rootFile.exists() || rootFile.isDirectory()) {
                    rootFile.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Recomputes the check digit over every character but the last through luhnCheckDigit, and
     * compares it with the last character. 'N' from that helper means the body was rejected, so
     * the number is invalid. An empty string makes substring(0, -1) throw
     * StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public static boolean isValidLuhn(final String no) {
        int length = no.length();
        char check = luhnCheckDigit(no.substring(0, length - 1));
        if (check == 'N') {
            return false;
        }

        char lastChar = no.charAt(no.length() - 1);
        if (lastChar != check) {
            return false;
        }
        return true;
    }

    /**
     * The default formatter is lenient, so out-of-range fields roll over during parsing, and
     * formatting again pads each field to fixed width. The year is the first dash-separated piece
     * of the date half, which is split off at the space.
     */
    public static String getYearFromDate(String date) throws java.text.ParseException {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] split = sdf.format(sdf.parse(date)).split(" ")[0].split("-");
        return split[0];
    }

    public static void shareImage(Context context, String file) {
        Uri imageUri = Uri.fromFile(new File(file));
        Log.d("share", "uri:" + imageUri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * Compiles the pattern on every call and requires the whole value to match, not just a part of
     * it. A null value makes Pattern.matcher throw NullPointerException.
     */
    public static boolean isPhoneNumber(String value) {
        String regex = "";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5.0 getRunningTasks lists only this app's own tasks, so the process's own
        // importance is what tells whether it is in the foreground.
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        // Fills state with this process's own importance. Any value other than
        // IMPORTANCE_FOREGROUND is reported as background at once, without looking at tasks.
        ActivityManager.getMyMemoryState(state);
        if (state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return true;
        }
        // Second check: the top activity of the most recent task must belong to this package. An
        // empty task list leaves the answer at foreground.
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
        if (!appProcesses.isEmpty()) {
            ComponentName cn = appProcesses.get(0).topActivity;
            if (!cn.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses PowerManager.isScreenOn and returns its negation, so true means the screen is off.
     */
    public static boolean isScreenOff(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean res = !pm.isScreenOn();
        if (res) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty input returns false before matching, since String.matches would throw on null.
     * matches needs the whole url to fit the pattern.
     */
    public static boolean isMatchedPattern(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.matches("");
    }

    /**
     * Goes through the application context. It reports whether an active network exists and is
     * available, which is not the same as connected; hasConnectedNetwork tests the CONNECTED state
     * instead.
     */
    public static boolean isNetworkAvailable(Context context) {
        Context appContext = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }
    }

    /**
     * Scans the full installed-package list for one fixed package name with an exact,
     * case-sensitive comparison, and stops at the first hit.
     */
    public static boolean isQqInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isQqInstalled but through the application context. Each package name is
     * lower-cased in the English locale before the comparison, so case differences still match.
     */
    public static boolean isWeiboInstalled(Context context) {
        Context appContext = context.getApplicationContext();
        PackageManager pm = appContext.getPackageManager();
        if (pm == null) {
            return false;
        } else {
            List<PackageInfo> pinfos = pm.getInstalledPackages(0);
            for (PackageInfo pi : pinfos) {
                if ("com.sina.weibo".equals(pi.packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same exact-name scan as isQqInstalled for another fixed package name. A null list from
     * PackageManager gives false.
     */
    public static boolean isWechatInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks every entry from getAllNetworkInfo and stops at the first one in CONNECTED state. A
     * missing service, a null or empty array, or any exception leaves the result false.
     */
    public static boolean hasConnectedNetwork(Context context) {
        boolean hasConnected = false;

        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return hasConnected;
            }

            NetworkInfo[] infoArray = connectivity.getAllNetworkInfo();
            if (infoArray == null || infoArray.length <= 0) {
                return hasConnected;
            }

            for (int i = 0; i < infoArray.length; i++) {
                if (infoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                    hasConnected = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasConnected;
    }

    /**
     * Only the leading yyyy-MM-dd part is parsed, and DateFormat.parse ignores trailing text, so
     * full date-time strings work too. If parsing fails, the calendar keeps the current time, so
     * the text for today's weekday is returned.
     */
    public static String getWeekdayText(String date) {
        StringBuilder dateText = new StringBuilder("");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Calendar mCalendar = Calendar.getInstance();
        try {
            mCalendar.setTime(formatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each branch tests a different DAY_OF_WEEK value, so exactly one of the seven appends for
        // any date.
        if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dateText.append("").append("");
        }

        if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            dateText.append("");
        }

        if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            dateText.append("");
        }

        if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            dateText.append("");
        }


        if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            dateText.append("");
        }

        if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            dateText.append("");
        }

        if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            dateText.append("");
        }

        return dateText.toString();
    }

    // 计算Luhn校验位，输入无效时返回'N'
    public static char luhnCheckDigit(String digit) {
        if (digit == null || digit.trim().length() == 0) {
            return 'N';
        }


        // The untrimmed input must match this pattern as a whole before any arithmetic. Failing
        // the match gives 'N'.
        if (!digit.matches("")) {
            return 'N';
        }

        digit = digit.trim();
        char[] chars = digit.toCharArray();
        int sum = 0;
        // Walks from the rightmost digit, with j counting positions from 0. Every even j is
        // doubled, which is the rightmost digit and every second one to its left. A two-digit
        // product is folded into its digit sum: 7 doubles to 14, which becomes 1 + 4 = 5.
        for (int i = chars.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chars[i] - '0';// ascii解码
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            sum += k;
        }
        // The check digit raises the total to the next multiple of ten. A sum of 67 gives d = 7
        // and returns '3'; a sum of 70 returns '0'.
        int d = sum % 10;
        return (char) (d == 0 ? '0' : ((10 - d) + '0'));
    }

    /**
     * Plain-text ACTION_SEND through a chooser, with no subject and no NEW_TASK flag, unlike
     * shareContent.
     */
    public static void shareText(Context context, String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");

        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * Looks the package up directly instead of scanning the installed list. An unknown name makes
     * getPackageInfo throw NameNotFoundException, which is caught and turns the result false, as
     * does a null result.
     */
    public static boolean hasPackage(Context context, String pkg) {
        boolean has = true;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            has = false;
        }
        if (packageInfo == null) {
            has = false;
        }

        return has;
    }

    /**
     * With density 3.0, 100 px gives 100 / 3 + 0.5 = 33.83, which the int cast truncates to 33.
     */
    public static int px2dp(Context context, float pxValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f); // 四舍五入取整
    }

    /**
     * Adds 0.5 before the int cast so positive results round to nearest: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Linear scan that stops at the first match. TextUtils.equals treats two nulls as equal, so a
     * null pkgName matches only a null package name.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean installed = false;

        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            if (TextUtils.equals(packageInfos.get(i).packageName, pkgName)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    /**
     * Runs the shell command pm list packages and reads its output as UTF-8 lines. Each line that
     * starts with package: in any letter case contributes its trimmed remainder. Any exception is
     * logged, and the names read up to that point are still returned.
     */
    private static List<String> getInstalledPackageNames() {
        List<String> pkgNameLst = new ArrayList<String>();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("pm list packages");
            bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream(), "utf-8")
            );

            String pkgName = null;
            String line = bufferedReader.readLine();
            while (line != null) {
                line = line.trim();
                // "package:" is 8 characters, so requiring length over 8 keeps substring in range
                // and skips a line that holds only the prefix.
                if (line.length() > 8 && line.substring(0, 8).equalsIgnoreCase("package:")) {
                    pkgName = line.substring(8).trim();
                    if (!TextUtils.isEmpty(pkgName)) {
                        pkgNameLst.add(pkgName);
                    }
                }

                line = bufferedReader.readLine();
            }
            bufferedReader.close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pkgNameLst;
    }

    /**
     * Epoch milliseconds as a decimal string. The text is interpreted in the device's default time
     * zone, so the same input gives different values on devices in different zones.
     */
    public static String toTimestampMillis(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = sdf.parse(date);
        return String.valueOf(d.getTime());
    }

    /**
     * diff is start minus end, so start is expected to be the later time. Truncating division
     * turns a 26-hour gap into days = 1, and the method returns "2", counting a started day as a
     * whole. Under one day it returns the whole hours, and under one hour the constant text.
     */
    public static String getTimeDiffShort(String start, String end) throws ParseException {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date startDate = mSimpleDateFormat.parse(start);
        Date endDate = mSimpleDateFormat.parse(end);

        long diff = startDate.getTime() - endDate.getTime();

        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60)) % 24;
        long minutes = (diff / (1000 * 60)) % 60;

        if (days == 0) {
            if (hours == 0) {
                return "";
            } else {
                return hours + "";
            }
        } else {
            return (days + 1) + "";
        }
    }

    /**
     * Uses the same split of start minus end into truncated days, hours and minutes. Minutes are
     * shown plus one and without padding: 1 h 30 min gives "1:31", 45 min gives "00:46", and 2 h 5
     * min gives "2:6". A full day or more gives days plus one. A negative gap under one day keeps
     * days at 0, so hours and minutes come out negative.
     */
    public static String getTimeDiffText(String start, String end) throws ParseException {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date startDate = mSimpleDateFormat.parse(start);
        Date endDate = mSimpleDateFormat.parse(end);

        long diff = startDate.getTime() - endDate.getTime();

        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60)) % 24;
        long minutes = (diff / (1000 * 60)) % 60;

        if (days == 0) {
            if (hours == 0) {
                return "00:" + (minutes + 1);
            } else {
                return hours + ":" + (minutes + 1);
            }
        } else if (days < 0) {
            return "";
        } else {
            return (days + 1) + "";
        }
    }

    /**
     * Same arithmetic as getTimeDiffText, but hours and minutes plus one are joined through
     * constant pieces with no colon. Under one hour only the minutes plus one are returned.
     * getDurationText and getRemainingTime forward here.
     */
    public static String getRemainingTimeText(String start, String end) throws ParseException {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date startDate = mSimpleDateFormat.parse(start);
        Date endDate = mSimpleDateFormat.parse(end);

        long diff = startDate.getTime() - endDate.getTime();

        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60)) % 24;
        long minutes = (diff / (1000 * 60)) % 60;

        if (days == 0) {
            if (hours == 0) {
                return (minutes + 1) + "";
            } else {
                return hours + "" + (minutes + 1) + "";
            }
        } else if (days < 0) {
            return "";
        } else {
            return (days + 1) + "";
        }
    }

    /**
     * 毫秒转时分秒
     */
    public static String formatDuration(long ms) {
        //1小时:1 * 60 * 60 * 1000L
        //1分:1 * 60 * 1000L
        //1秒:1 * 1000L
        long oneHour = 60 * 60 * 1000L;
        long oneMinute = 60 * 1000L;
        long oneSecond = 1000L;

        // Takes whole hours first, then whole minutes from the remainder, then whole seconds;
        // leftover milliseconds are dropped. For 3,725,500 ms: hour 1, surplus 125,500, minute 2,
        // surplus 5,500, second 5, giving "01:02:05".
        long hour = ms / oneHour;
        long minute;
        long second;

        //剩下毫秒
        long surplus = ms - hour * oneMinute * 60;
        minute = surplus / oneMinute;

        //剩下毫秒
        surplus = surplus - minute * oneSecond * 60;
        second = surplus / oneSecond;

        if (second >= 60) {
            second = second % 60;
            minute += second / 60;
        }

        if (minute >= 60) {
            minute = minute % 60;
            hour += minute / 60;
        }

        // Each field is zero-padded to two digits. Hours of 100 or more print in full, and a
        // negative input yields negative fields.
        return (hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour)) + ":" + (minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute)) + ":" + (second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));
    }

    /**
     * Keeps the padded date half and drops the seconds, so a time of 08:30:15 shows as 08:30 after
     * the date.
     */
    public static String getDateHourMinute(String date) throws ParseException {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] split = sdf.format(sdf.parse(date)).split(" ");
        String[] times = split[1].split(":");
        return split[0] + " " + times[0] + ":" + times[1];
    }

    /**
     * Returns only the padded hours and minutes, so 08:30:15 gives "08:30".
     */
    public static String getHourMinute(String date) throws ParseException {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] split = sdf.format(sdf.parse(date)).split(" ");
        String[] times = split[1].split(":");
        return times[0] + ":" + times[1];
    }

    /**
     * Joins month, day, hour and minute through constant pieces and one colon; year and seconds
     * are dropped.
     */
    public static String getCompactDateTime(String date) throws ParseException {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] split = sdf.format(sdf.parse(date)).split(" ");
        String[] dates = split[0].split("-");
        String[] times = split[1].split(":");
        return dates[1] + "" + dates[2] + "" + times[0] + ":" + times[1];
    }

    /**
     * Gives MM-dd HH:mm, dropping year and seconds.
     */
    public static String getShortDateTime(String date) throws ParseException {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] split = sdf.format(sdf.parse(date)).split(" ");
        String[] dates = split[0].split("-");
        String[] times = split[1].split(":");
        return dates[1] + "-" + dates[2] + " " + times[0] + ":" + times[1];
    }

    /**
     * Returns the two-digit day from the formatted date half.
     */
    public static String getDayOfMonth(String date) throws ParseException {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] split = sdf.format(sdf.parse(date)).split(" ");
        String[] dates = split[0].split("-");
        return dates[2];
    }

    /**
     * Returns the two-digit month from the formatted date half.
     */
    public static String getMonthOfDate(String date) throws ParseException {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] split = sdf.format(sdf.parse(date)).split(" ");
        String[] dates = split[0].split("-");
        return dates[1];
    }

    /**
     * Same whole-string match as isPhoneNumber with its own pattern, compiled on each call; null
     * also throws.
     */
    public static boolean isEmailAddress(String value) {
        String regex = "";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * Formats to two decimals and drops an all-zero fraction: "3.5" gives "3.50", while "3" and
     * "3.004" both give "3". Empty input, a non-number, or a locale whose decimal separator is not
     * a dot ends in the caught exception path, which returns the initial empty string.
     */
    public static String formatDoubleTrimZero(String v) {
        String value = "";

        if (!TextUtils.isEmpty(v)) {
            try {
                String[] vs = formatTwoDecimals(Double.parseDouble(v)).split("\\.");

                if (Double.parseDouble(vs[1]) != 0) {
                    value = formatTwoDecimals(Double.parseDouble(v));
                } else {
                    value = vs[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Uses a dash between every field so that one split yields six pieces. These are joined again
     * as yyyy.MM.dd HH:mm:ss in the default time zone.
     */
    public static String formatDotDateTime(long time) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String text = mSimpleDateFormat.format(new Date(time)).toString();
        String[] split = text.split("-");
        return split[0] + "." + split[1] + "." + split[2] + " " + split[3] + ":" + split[4] + ":" + split[5];
    }

    /**
     * Returns the year of the instant in the default time zone.
     */
    public static String getYearFromMillis(long time) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String text = mSimpleDateFormat.format(new Date(time)).toString();
        String[] split = text.split("-");
        return split[0];
    }

    /**
     * Returns MM-dd of the instant in the default time zone.
     */
    public static String getMonthDayFromMillis(long time) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String text = mSimpleDateFormat.format(new Date(time)).toString();
        String[] split = text.split("-");
        return split[1] + "-" + split[2];
    }

    /**
     * Joins month and day of the instant through constant pieces.
     */
    public static String getMonthDayCompact(long time) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String text = mSimpleDateFormat.format(new Date(time)).toString();
        String[] split = text.split("-");
        return split[1] + "" + split[2] + "";
    }

    /**
     * Returns HH:mm:ss of the instant in the default time zone.
     */
    public static String formatTimeOfDay(long time) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String text = mSimpleDateFormat.format(new Date(time)).toString();
        String[] split = text.split("-");
        return split[3] + ":" + split[4] + ":" + split[5];
    }

    /**
     * Signed milliseconds of start minus end, positive when start is later. getTimeDifference and
     * compareTime forward here.
     */
    public static long getMillisBetween(String start, String end) throws ParseException {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date startTime = mSimpleDateFormat.parse(start);
        Date endTime = mSimpleDateFormat.parse(end);

        return startTime.getTime() - endTime.getTime();
    }

    /**
     * Always at least one integer digit and exactly two decimals, with no grouping. DecimalFormat
     * rounds half-even by default, so 0.125 gives 0.12. The separator follows the default locale.
     */
    public static String formatTwoDecimals(double val) {
        DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");
        return mDecimalFormat.format(val).toString();
    }

    public static Bitmap captureActivityBitmap(Activity act) {
        //获取windows中最顶层的view
        View view = act.getWindow().getDecorView();
        //允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        // The drawing cache must be built before getDrawingCache returns a bitmap to copy from.
        view.buildDrawingCache();
        //按屏幕宽和高截取
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0,
                0, getScreenWidth(act), getScreenHeight(act));
        //销毁缓存信息
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * For paths containing /newImage, the path is split at dots and rebuilt from the first two
     * pieces. width is added after an underscore and, through a constant piece, once more before
     * the extension. Other paths get the resize query followed by height, a constant piece and
     * quality. A /newImage path without a dot makes items[1] throw, which is caught and leaves the
     * empty result.
     */
    public static String buildImageUrlWithSize(String url, int width, int height, int quality) {
        String result = "";

        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("/newImage")) {
                    String[] items = url.split("\\.");
                    result = "https://files.example" + items[0] + "_" + width + "" + width + "." + items[1];
                } else {
                    result = "https://pictures.example" + url + "?imageView2/1/w/" + height + "" + quality;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same as buildImageUrlWithSize except that the /newImage branch adds width only once.
     * getThumbnailUrl forwards here.
     */
    public static String buildThumbnailUrl(String url, int width, int height, int quality) {
        String result = "";

        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("/newImage")) {
                    String[] items = url.split("\\.");
                    result = "https://files.example" + items[0] + "_" + width + "." + items[1];
                } else {
                    result = "https://pictures.example" + url + "?imageView2/1/w/" + height + "" + quality;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * /newImage paths take quality as the size suffix. Other paths get a fixed 330x330 crop query,
     * and quality plays no part there. getResizedImageUrl forwards here.
     */
    public static String getCropUrl(String url, int quality) {
        String result = "";

        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("/newImage")) {
                    String[] items = url.split("\\.");
                    result = "https://files.example" + items[0] + "_" + quality + "." + items[1];
                } else {
                    result = "https://pictures.example" + url + "?imageMogr2/crop/330x330";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * dateStamp is a boxed Long, so null throws NullPointerException on unboxing. Formats in the
     * default time zone; formatTime, formatTimestamp and formatDateTime(long) forward here.
     */
    public static String formatDate(Long dateStamp){
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return mSimpleDateFormat.format(new Date(dateStamp)).toString();
    }

    /**
     * A target at or above the first visible item, or below the last, is brought into view with
     * scrollToPosition. A target already on screen is scrolled by its view's top offset so it
     * lands at the top. getChildAt takes position minus firstItem because children are indexed
     * from the first visible one: first visible 10 and target 13 uses child 3.
     */
    public static void scrollToPosition(LinearLayoutManager mLayoutManager, RecyclerView mRecyclerView,int position) {
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Uses the older ClipboardManager.setText, then confirms through showToast, which goes to
     * CustomToast.
     */
    public static void copyToClipboard(Context context, String value) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        cbm.setText(value);
        showToast(context, "已复制到剪切板");
    }

    /**
     * Rounds twice: first to one decimal, then prints two, so 3.46 gives "3.5" and then "3.50".
     * Both passes round half-even and use the default locale. With a comma separator, parseDouble
     * on the first result throws NumberFormatException.
     */
    public static String formatPrice(double value){
        String first = new DecimalFormat("######0.0").format(value);
        return new DecimalFormat("######0.00").format(Double.parseDouble(first));
    }

    public static void saveBitmapToAlbum(final Context context, final Bitmap image) {
        // Compression and file writing run on a new thread, off the caller's thread. The bitmap is
        // written to the public Pictures directory under a name made from the current millis.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    String fileName = "view_" + System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        boolean isSuccess = image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        if (isSuccess) {
                            fos.flush();
                            fos.close();
                            // 其次把文件插入到系统图库
                            Uri uri = Uri.fromFile(file);
                            // The media-scanner broadcast asks the system to index the new file so
                            // it appears in the gallery. It is sent only after a successful
                            // compress.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            context.sendBroadcast(intent);
                            // Toast needs a thread with a Looper, so the success message is posted
                            // to the main looper rather than shown from the worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "保存图片到相册成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds a new HashMap on every call, so callers may change it freely. The version value comes
     * from the application-wide context, not from a caller's Context. getHeaders and
     * getRequestHeaders forward here.
     */
    public static Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("", "Android");
        headers.put("", "1");
        headers.put("", AppInfoUtils.getVersionName(SmApplication.getAppContext()));
        return headers;
    }

    /**
     * Pixel width of the default display as reported by getMetrics into a fresh DisplayMetrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Pixel height of the default display, read the same way as getScreenWidth.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Same test as hasConnectedNetwork, run with the Activity's application context.
     */
    public static boolean isNetworkConnected(Activity activity) {
        return hasConnectedNetwork(activity.getApplicationContext());
    }

    // 内容延伸到状态栏下并使状态栏透明
    public static void setTransparentStatusBar(Activity activity) {
        // The transparent status bar colour and these layout flags need API 21, so older devices
        // are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Label of this package from PackageManager. The cast needs a plain String label; any failure,
     * including a ClassCastException from a styled label, is logged and leaves the empty result.
     */
    public static String getAppName(Context context) {
        String value = "";

        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            value = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Resolves a resource id by name through Resources.getIdentifier, which returns 0 when no such
     * resource exists.
     */
    public static int getResourceId(String name, String defType, String defPackage, Context context) {
        return context.getResources().getIdentifier(name, defType, defPackage);
    }

    /**
     * Scales by the screen's physical horizontal dpi over the 160 baseline rather than by the
     * logical density: with xdpi 320, 10 gives 20.
     */
    public static int dpiToPx(Context context, int dpi) {
        return Math.round((dpi * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)));
    }

    /**
     * Needs the focused view's window token; with nothing focused the call does nothing.
     */
    public static void hideKeyboard(Activity context) {
        if (context.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * With HIDE_NOT_ALWAYS, a keyboard opened with SHOW_FORCED stays open. A null token does
     * nothing.
     */
    public static void hideSoftInput(Activity context, IBinder iBinder) {
        if (iBinder != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Dropping the last three digits of the millisecond text is truncating division by 1000:
     * 1700000123456 gives 1700000123.
     */
    public static Long getCurrentTimeSeconds() {
        Date date = new Date();
        String currentTime = date.getTime() + "";
        currentTime = currentTime.substring(0, currentTime.length() - 3);
        return Long.parseLong(currentTime);
    }

    /**
     * Goes through CustomToast. The overload that takes a duration uses a standard Toast instead.
     */
    public static void showToast(Context context, String text) {
        CustomToast.show(context, text);
    }

    /**
     * SHA-1 over the string's bytes in the platform default charset, written as lower-case hex by
     * toHexString. A null val throws NullPointerException.
     */
    public static String sha1(String val) {
        String s = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(val.getBytes());
            s = toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Same flow as sha1, with the algorithm named by the constant. An algorithm name that
     * MessageDigest does not know raises NoSuchAlgorithmException, which is logged and leaves the
     * empty result.
     */
    public static String hashString(String val) {
        String hashResult = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(val.getBytes());
            hashResult = toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hashResult;
    }

    /**
     * Masks each byte with 0xff so negative values map into 0..255 before printing in base 16:
     * byte -1 becomes 255, printed as ff. Null input returns null.
     */
    private static String toHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuilder hexString = new StringBuilder(2 * b.length);
        for (int i = 0; i < b.length; i++) {
            String plainText = Integer.toString((b[i] & 0xff), 16);
            if (plainText.length() == 1) {
                plainText = "" + plainText;
            }
            hexString.append(plainText);
        }
        return hexString.toString();
    }

    /**
     * 将日期格式化为字符串
     */
    public static String formatDateTime(Date dateTime) {
        // Creates a new formatter on each call, as SimpleDateFormat is not thread-safe. Uses the
        // default time zone; a null dateTime throws.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(dateTime);
    }

    /**
     * Merges query parameters, then fragment parameters, into one Bundle, so a fragment key
     * overrides the same query key. An unparseable URL gives an empty Bundle; only
     * MalformedURLException is caught.
     */
    public static Bundle parseUrl(String url) {
        try {
            URL u = new URL(url);
            Bundle b = decodeUrl(u.getQuery());
            b.putAll(decodeUrl(u.getRef()));
            return b;
        } catch (MalformedURLException e) {
            return new Bundle();
        }
    }

    public static Bundle decodeUrl(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            s.replaceAll("\"", "");
            // Splits on & and keeps only pieces with exactly one =: for a=1&b&c=2=3 only a
            // survives. x= is also dropped, because split discards the trailing empty piece. A
            // repeated name keeps its last value.
            String[] array = s.split("&");
            for (String parameter : array) {
                String[] v = parameter.split("=");
                if (v.length == 2) {
                    // The one-argument URLDecoder.decode uses the platform default charset and
                    // turns + into a space.
                    params.putString(URLDecoder.decode(v[0]), URLDecoder.decode(v[1]));
                }
            }
        }
        return params;
    }

    /**
     * Performs a blocking HTTP request, so it cannot run on the main thread, where Android throws
     * NetworkOnMainThreadException. A bad URL or an I/O error is logged and gives null, and
     * decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap getBitmapFromUrl(String pathString) {
        URL url = null;
        Bitmap bitmap = null;
        try {
            url = new URL(pathString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Standard Toast with a caller-chosen duration, unlike the two-argument showToast.
     */
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * thumbnail is not passed on; image is loaded through loadCircleImage with a corner radius of
     * 10. loadImage(Context, String, String, ImageView) and loadImageWithThumbnail forward here.
     */
    public static void loadImageRounded(Context context, String image, String thumbnail, ImageView view) {
        loadCircleImage(context, image, view, 10);
    }

    public static void loadAvatarImage(Context context, String image, String thumbnail, ImageView view) {
        try {
            // Casts context to Activity, so any other Context throws ClassCastException, which is
            // caught and logged, and nothing loads.
            if (!CommonUtils.isActivityFinished((Activity) context)) {
                RequestOptions mRequestBuilderTrans = new RequestOptions();
                mRequestBuilderTrans = mRequestBuilderTrans.transform(new CircleCrop());



                RequestOptions myOptions = new RequestOptions()
                        .placeholder(R.drawable.default_headimg)
                        .error(R.drawable.default_headimg);

                // The main request skips both memory and disk cache, so every call fetches image
                // again rather than reusing a cached copy. The thumbnail request keeps default
                // caching and shows first, both with a circle crop.
                RequestOptions mRequestBuilderOrigin = RequestOptions.bitmapTransform(new CircleCrop()).skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

                // An image equal to the bare host prefix is skipped. A null image throws
                // NullPointerException here, which is caught and logged.
                if (!image.equals("https://files.example")) {
                    Glide.with(context).load(image).apply(mRequestBuilderOrigin)
                            .thumbnail(Glide.with(context).load(thumbnail).apply(mRequestBuilderTrans)).into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setListViewHeightByChildren(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Measures each group and every one of its children with unspecified measure specs,
        // expanded or not, and sums their heights.
        for (int i = 0, len = adapter.getGroupCount(); i < len; i++) {
            View groupItem = adapter.getGroupView(i, true, null, list);
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
            System.out.println("height : group" + i + "" + totalHeight);

            for (int j = 0, jLen = adapter.getChildrenCount(i); j < jLen; j++) {
                View listItem = adapter.getChildView(i, j, false, null, list);
                listItem.measure(0, 0);

                totalHeight += listItem.getMeasuredHeight();
                System.out.println("height :group:" + i + " child:" + j + "" + totalHeight);
            }

        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Adds one divider for each gap between groups; with 3 groups and 2 px dividers that is 4
        // px. Child dividers are not counted. The list must already have layout params, or this
        // throws.
        int height = totalHeight + (list.getDividerHeight() * (adapter.getGroupCount() - 1));

        params.height = height;

        list.setLayoutParams(params);
    }

    public static boolean isActivityFinished(Activity activity) {
        // null counts as finished. isDestroyed exists only from API 17, so older versions rely on
        // isFinishing alone.
        return activity == null ||
                activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static void setPriceTextSpan(Context context, String price, TextView view, int larger, int smaller) {
        if (!TextUtils.isEmpty(price)) {
            int length = price.length();
            SpannableString mPriceSpannableString = new SpannableString(price);
            // Spans cover fixed character ranges. When price contains the constant text, character
            // 0 gets the larger size, 1 to 5 the smaller bold size and the rest the larger size.
            // Otherwise 0 to 4 are smaller and bold and the rest larger. A price shorter than a
            // range end makes setSpan throw IndexOutOfBoundsException. setPriceText forwards here.
            if (price.contains("")) {
                mPriceSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, larger)), 0, 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mPriceSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, smaller)), 1, 5,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mPriceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, 5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPriceSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, larger)), 5, length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                mPriceSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, smaller)), 0, 4,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mPriceSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPriceSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, larger)), 4, length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            view.setText(mPriceSpannableString);
        }
    }

    public static void setSizedDecimalText(Context context, String price, TextView view, int larger, int smaller) {
        if (!TextUtils.isEmpty(price)) {
            // Sizes split at the first dot. For "$12.50", index is 3: "$" and ".50" get the larger
            // size, "12" the smaller. A price with no dot gives index -1, so the second setSpan
            // gets an end before its start and throws.
            int index = price.indexOf(".");
            int length = price.length();
            SpannableString mPriceSpannableString = new SpannableString(price);
            mPriceSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, larger)), 0, 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mPriceSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, smaller)), 1, index,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mPriceSpannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(context, larger)), index, length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(mPriceSpannableString);
        }
    }

    // 将文本中匹配正则的部分设为指定颜色
    public static SpannableString highlightText(int color, String text, String regex) {
        SpannableString mSpannableString = new SpannableString(text);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mSpannableString);
        // Each non-overlapping match gets its own ForegroundColorSpan. An invalid regex throws
        // PatternSyntaxException from compile.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            mSpannableString.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mSpannableString;
    }

    public static void loadRoundedImage(Context context, String picture, ImageView view, int radius) {
        try {
            // Non-Activity context throws ClassCastException, which is caught. The corner radius
            // goes through dpiToPx before Glide applies RoundedCorners. loadImage(Context, String,
            // ImageView, int) and loadRoundImage forward here.
            if (!CommonUtils.isActivityFinished((Activity) context)) {
                Glide.with(context).load(picture).placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img).transform(new RoundedCorners(dpiToPx(context, radius)))
                        .into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCircleImage(final Context context, String routeImg, final ImageView view, final int radius) {
        try {
            if (!CommonUtils.isActivityFinished((Activity) context)) {
                RequestOptions myOptions = new RequestOptions()
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .transform(new CenterCrop());
                // Loads as a bitmap with center crop and a custom target. The anonymous target
                // reads view, context and radius after the load completes, which is why they are
                // final.
                Glide.with(context)
                        .asBitmap()
                        .load(routeImg)
                        .apply(myOptions)
                        .into(new BitmapImageViewTarget(view) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // super.setResource first shows the plain bitmap; the next lines
                                // replace it with a rounded drawable whose corner radius comes
                                // from dpiToPx.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(CommonUtils.dpiToPx(context, radius));
                                view.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基于MediaMetadataRetriever提取视频这一帧图片
     *
     * @param videoPath 视频路径
     * @return 图片
     */
    public static Bitmap getVideoFrame(String videoPath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // The overload taking a header map needs API 12; older devices use the path-only
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // Asks for a frame without giving a time, leaving the choice to the retriever. Invalid
            // paths or sources are logged and give null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // release sits in finally so the retriever is freed on every path; its own
                // failures are logged, not thrown.
                retriever.release();
            } catch (IOException | RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String formatCount(int count) {
        String result = "";
        if (count < 0) {
            return result;
        }

        // Below 10000 the plain count is returned. Negative counts give the empty result.
        if (count < 10000) {
            return count + "";
        }

        int base = 0;
        int decimal = 0;

        // Counts in units of 10000 with one truncated decimal. 12345 gives base 1 and decimal 2,
        // so "1.2" followed by the constant suffix; 10500 gives just "1", since its tenths digit
        // is 0.
        base = count / 10000;
        decimal = (count - base * 10000) / 1000;

        if (decimal > 0) {
            return base + "." + decimal + "";
        }
        return base + "";
    }

    public static int randomInt(int min, int max) {
        Random random = new Random();
        // Inclusive at both ends: min 3 and max 5 gives nextInt(3) + 3, one of 3, 4 or 5. max
        // below min makes the bound non-positive, so nextInt throws IllegalArgumentException.
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Base64字符串转Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        // BitmapFactory returns null when the decoded bytes are not an image.
        byte[] decode = Base64Utils.decode(base64);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    // Other names that callers use for the methods above

    public static Map<String, String> getHeaders() {
        return getCommonHeaders();
    }

    public static Map<String, String> getRequestHeaders() {
        return getCommonHeaders();
    }

    /**
     * buildImageUrl, getImageUrl, getCompressImgUrl and getPreviewUrl all pass their arguments
     * unchanged to buildImageUrlWithSize.
     */
    public static String buildImageUrl(String url, int width, int height, int quality) {
        return buildImageUrlWithSize(url, width, height, quality);
    }

    public static String getImageUrl(String url, int width, int height, int quality) {
        return buildImageUrlWithSize(url, width, height, quality);
    }

    public static String getCompressImgUrl(String url, int width, int height, int quality) {
        return buildImageUrlWithSize(url, width, height, quality);
    }

    public static String getPreviewUrl(String url, int width, int height, int quality) {
        return buildImageUrlWithSize(url, width, height, quality);
    }

    public static String getThumbnailUrl(String url, int width, int height, int quality) {
        return buildThumbnailUrl(url, width, height, quality);
    }

    public static String getResizedImageUrl(String url, int quality) {
        return getCropUrl(url, quality);
    }

    /**
     * These two take image and thumbnail, but loadImageRounded passes on only image.
     */
    public static void loadImage(Context context, String image, String thumbnail, ImageView view) {
        loadImageRounded(context, image, thumbnail, view);
    }

    public static void loadImageWithThumbnail(Context context, String image, String thumbnail, ImageView view) {
        loadImageRounded(context, image, thumbnail, view);
    }

    public static void loadHeadImage(Context context, String image, String thumbnail, ImageView view) {
        loadAvatarImage(context, image, thumbnail, view);
    }

    public static void loadAvatar(Context context, String image, String thumbnail, ImageView view) {
        loadAvatarImage(context, image, thumbnail, view);
    }

    /**
     * Overload chosen by parameter types: with an int radius, loadImage goes to loadRoundedImage;
     * with two Strings it goes to loadImageRounded.
     */
    public static void loadImage(Context context, String picture, ImageView view, int radius) {
        loadRoundedImage(context, picture, view, radius);
    }

    public static void loadRoundImage(Context context, String picture, ImageView view, int radius) {
        loadRoundedImage(context, picture, view, radius);
    }

    public static void setPriceText(Context context, String price, TextView view, int larger, int smaller) {
        setPriceTextSpan(context, price, view, larger, smaller);
    }

    /**
     * Scans the installed list through isPackageInstalled, unlike hasPackage, which looks the name
     * up directly.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        return isPackageInstalled(context, pkgName);
    }

    public static String formatNumber(double value) {
        return formatPrice(value);
    }

    /**
     * formatDecimal(double) gives two decimals, while the int overload below formats counts
     * through formatCount.
     */
    public static String formatDecimal(double value) {
        return formatTwoDecimals(value);
    }

    public static String formatDecimal(int count) {
        return formatCount(count);
    }

    public static String formatTime(long time) {
        return formatDate(time);
    }

    public static String formatTimestamp(long time) {
        return formatDate(time);
    }

    /**
     * Overloads formatDateTime(Date); a long argument lands here and is boxed for formatDate.
     */
    public static String formatDateTime(long time) {
        return formatDate(time);
    }

    public static String getYear(String date) throws ParseException {
        return getYearFromDate(date);
    }

    public static String getMonth(String date) throws ParseException {
        return getMonthOfDate(date);
    }

    public static String getDay(String date) throws ParseException {
        return getDayOfMonth(date);
    }

    /**
     * Both of these names go to getRemainingTimeText, not getTimeDiffText, so hours and minutes
     * come without a colon.
     */
    public static String getDurationText(String start, String end) throws ParseException {
        return getRemainingTimeText(start, end);
    }

    public static String getRemainingTime(String start, String end) throws ParseException {
        return getRemainingTimeText(start, end);
    }

    public static String getTimeDiff(String start, String end) throws ParseException {
        return getTimeDiffText(start, end);
    }

    /**
     * Signed milliseconds of start minus end, positive when start is later.
     */
    public static long getTimeDifference(String start, String end) throws ParseException {
        return getMillisBetween(start, end);
    }

    public static long compareTime(String start, String end) throws ParseException {
        return getMillisBetween(start, end);
    }

    /**
     * A reply parsed as type, or null when it is empty or not JSON of that shape; the reason is
     * logged under tag. okhttp3 callbacks use it, as a parse error there would end the app.
     */
    public static <T> T parseReply(String tag, String reply, Class<T> type) {
        try {
            // A new Gson for each call. Any exception from parsing, including syntax and shape
            // mismatches, is caught, and only its message is logged, not the stack trace.
            return new Gson().fromJson(reply, type);
        } catch (Exception e) {
            LogUtils.log(tag, "--unreadable reply--" + e.getMessage());
            return null;
        }
    }
}

/*
 * Static helpers for an Android study app. Input validators show a message and return false on bad
 * input; other helpers format dates and durations, read fields out of server JSON replies, query
 * the screen, network and storage, and build share actions and dialogs. The request builders fill
 * a string map and send it through ICourse or ILogin. They share the static icCourse and ilogin
 * fields, assigning a new implementation on each call, and they send only when isNetWorkConnected
 * returns true, so an offline call never reaches its callback. The login state lives in the
 * application singleton: Loaginload refreshes it, and SeteditInfoxl logs in again on status 1001
 * and then retries. Photo capture, cropping and course-list loading are instance methods that keep
 * state in instance fields.
 */
package com.elnovik.eduol.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.ILogin;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.dao.impl.LoginImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.md5.MD5Utils;
import com.elnovik.eduol.util.message.BUG;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class EduolGetUtil {
    /**
     * Root of external storage with a trailing slash, so a file name can be appended directly;
     * photo uses this folder for its capture file.
     */
    public final static String SDCARD_URL = Environment.getExternalStorageDirectory() + "/";
    /**
     * The storage state is read once, when the class is initialized. photo compares against the
     * state from that moment, not the state at each call.
     */
    public final static String SDCARD_STATE = Environment.getExternalStorageState();
    /**
     * Shared by every static request helper. Each helper assigns a new CourseImpl before sending,
     * and a callback that reads this field later sees whichever instance was assigned last.
     */
    static ICourse icCourse;
    /**
     * Request codes for startActivityForResult: the gallery pick uses 1, camera capture uses 0,
     * and startPhotoZoom passes 2, so onActivityResult can tell the three results apart.
     */
    public final static int RESULT_LOAD_IMAGE = 1;
    public final static int TAKE_PICTURE = 0;
    /**
     * Target of the latest camera capture started by photo on this instance. It is not cleared, so
     * a later call that starts no capture returns the earlier URI.
     */
    private Uri photoUri;
    /**
     * Login service shared like icCourse; the Loaginload callback reads it when the response
     * arrives, to turn the reply into a User.
     */
    static ILogin ilogin;

    /**
     * Top-level courses from the last course-list response that GetCouseList handled on this
     * instance.
     */
    List<Course> liscout;
    /**
     * Children of every course in liscout, flattened into one list and sorted by orderIndex before
     * being stored in the application.
     */
    List<Course> liscoutchid;

    /**
     * Returns the installed versionName from the package manager. If the app's own package cannot
     * be found, it falls back to the version string resource.
     */
    public static String getVersion(Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = context.getString(R.string.eg_version_number);
        }
        return version;
    }

    /**
     * Width in pixels of the activity's default display, read through fresh DisplayMetrics on each
     * call; getWindowsHeigh reads the height the same way.
     */
    public static final int getWindowsWidth(Activity contxt) {
        DisplayMetrics dm = new DisplayMetrics();
        contxt.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static final int getWindowsHeigh(Activity contxt) {
        DisplayMetrics dm = new DisplayMetrics();
        contxt.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * True only when an active network exists and its type is TYPE_WIFI. With no active network it
     * returns false and shows no message, unlike isNetWorkConnected.
     */
    public static boolean isWifi(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty password and a pattern mismatch each show their own message and return
     * false. The pattern admits 6 to 20 ASCII letters or digits: "abc123" passes, while "abc12"
     * and "abc12!" fail.
     */
    public static boolean checkPwd(Activity context, String s) {
        if (s == null || s.equals("")) {
            BUG.ShowMessage(context, context.getString(R.string.eg_password_blank), 0);
            return false;
        } else {
            Pattern p = Pattern.compile("^[A-Za-z0-9]{6,20}$");
            Matcher m = p.matcher(s);
            boolean pswflag = m.matches();
            if (!pswflag) {
                BUG.ShowMessage(context, context.getString(R.string.eg_password_range), 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Accepts 5 to 12 digits and nothing else: "12345" passes, while "1234" and "12a45" fail.
     * Empty input and a bad format show different messages.
     */
    public static boolean checkQQ(Activity context, String s) {
        if (s == null || s.equals("")) {
            BUG.ShowMessage(context, context.getString(R.string.eg_qq_error), 0);
            return false;
        } else {
            Pattern p = Pattern.compile("^[0-9]{5,12}$");
            Matcher m = p.matcher(s);
            boolean phoneflag = m.matches();
            if (!phoneflag) {
                BUG.ShowMessage(context, context.getString(R.string.eg_qq_number_error), 0);
                return false;
            }
            return true;
        }
    }

    public static boolean checkUsername(Activity contxt, String s) {
        if (s == null || s.equals("")) {
            BUG.ShowMessage(contxt, contxt.getString(R.string.eg_nickname_empty), 1);
            return false;
        } else {
            Pattern p = Pattern.compile("[\\w\u4e00-\u9fa5]{2,10}(?<!_)");
            Matcher m = p.matcher(s);
            boolean phoneflag = m.matches();
            if (!phoneflag) {
                BUG.ShowMessage(contxt, contxt.getString(R.string.eg_nickname_error), 1);
                return false;
            }
            return true;
        }
    }

    /**
     * Applies the same pattern as checkUsername and shows different messages; the two patterns are
     * separate literals, so editing one leaves the other unchanged.
     */
    public static boolean checkFullname(Activity contxt, String s) {
        if (s == null || s.equals("")) {
            BUG.ShowMessage(contxt, contxt.getString(R.string.eg_enter_name), 1);
            return false;
        } else {
            Pattern p = Pattern.compile("[\\w\u4e00-\u9fa5]{2,10}(?<!_)");
            Matcher m = p.matcher(s);
            boolean phoneflag = m.matches();
            if (!phoneflag) {
                BUG.ShowMessage(contxt, contxt.getString(R.string.eg_enter_error), 1);
                return false;
            }
            return true;
        }
    }

    /**
     * Rejects null or empty input with one message and any mismatch with another; the full string
     * must match, because matches() is used.
     */
    public static boolean isEmail(Activity contxt, String str) {
        if (str == null || str.equals("")) {
            BUG.ShowMessage(contxt, contxt.getString(R.string.eg_email_empty), 1);
            return false;
        } else {
            Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\" + ".[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1" + ",3})(\\]?)$");
            Matcher m = p.matcher(str);
            boolean phoneflag = m.matches();
            if (!phoneflag) {
                BUG.ShowMessage(contxt, contxt.getString(R.string.eg_email_error), 1);
                return false;
            }
            return true;
        }
    }

    /**
     * Shows a message and returns false for null or empty input. Otherwise the input passes when
     * either the 18-character or the 15-digit pattern matches.
     */
    public static boolean isidCard(Activity contxt, String idCard) {
        if (idCard == null || "".equals(idCard)) {
            BUG.ShowMessage(contxt, contxt.getString(R.string.eg_idcard_empty), 1);
            return false;
        }
        // The first pattern takes 18 characters, all digits except that the last may be X, with a
        // month from 00 to 12 and a day of up to 31 in positions 11–14. The second takes the
        // 15-digit form with the same month and day checks.
        String regex1 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$";
        String regex2 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
        Pattern p1 = Pattern.compile(regex1);
        Pattern p2 = Pattern.compile(regex2);
        Matcher m1 = p1.matcher(idCard);
        Matcher m2 = p2.matcher(idCard);
        // True only when both patterns fail; only that case shows the format message.
        boolean idCType = !m1.matches() && !m2.matches();
        if (idCType) {
            BUG.ShowMessage(contxt, contxt.getString(R.string.eg_idcard_error), 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sizes a ListView so that it shows every row without scrolling, by adding up the measured
     * height of each adapter row and the dividers between rows. It does nothing when no adapter is
     * set.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; ++i) {
            // A fresh row view is built for each position, with no convertView, so each row is
            // inflated and measured once per call.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both dimensions, so each row
            // reports its natural height and not a height fitted to the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider between each pair of rows: 3 rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304 px. max(0, …) keeps an empty adapter at 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * Applies a color, a size and a normal style span over the character range from amount up to
     * stn.length() of the TextView's current text.
     */
    public static void SetSpann(Activity context, TextView dewtv, int amount, String stn, int clr, int size) {
        // The cast needs the TextView to hold Spannable text, for example after setText with
        // BufferType.SPANNABLE; otherwise a ClassCastException is thrown here.
        Spannable sp = (Spannable) dewtv.getText();

        // clr is a color resource id resolved through the application's resources. The end index
        // comes from stn's length, not from the TextView's text, so the range must lie within that
        // text.
        sp.setSpan(new ForegroundColorSpan(DemoApplication.getInstance().getResources().getColor(clr)), amount, stn.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The second argument true makes size a value in dip, not in pixels.
        sp.setSpan(new AbsoluteSizeSpan(size, true), amount, stn.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), amount, stn.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * A null context returns false with no message. With no active network, a message is shown
     * before returning false; otherwise the result is the network's isAvailable flag.
     */
    public static boolean isNetWorkConnected(Context contxt) {
        if (contxt != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) contxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            } else {
                BUG.ShowMessage(contxt, contxt.getString(R.string.main_no_internet), 0);
                return false;
            }
        }
        return false;
    }

    /**
     * Shares a link built from the download URL resource plus the proxy id, with the given title,
     * the launcher icon as thumbnail and a fixed description; the result is reported to
     * shareListener.
     */
    public static void ShareDialog(final Activity context, SHARE_MEDIA sha, UMShareListener shareListener, String string) {

        UMWeb web = new UMWeb(DemoApplication.getInstance().getString(R.string.app_share_download_url) + DemoApplication.getInstance().getString(R.string.proxy_id));

        web.setTitle(string);
        web.setThumb(new UMImage(context, R.drawable.ic_launcher));
        web.setDescription(context.getString(R.string.share_content2));
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(sha)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Shares the video at geScholarship with title dioyr, thumbnail image and description stri,
     * through the social share library, to platform sha; merina receives the result.
     */
    public static void ShareActionforvideo(SHARE_MEDIA sha, Activity context, UMImage image, String geScholarship, String dioyr, String stri, UMShareListener merina) {
        UMVideo video = new UMVideo(geScholarship);
        video.setTitle(dioyr);
        video.setThumb(image);
        video.setDescription(stri);
        // A fixed text "xkw" is attached along with the video media.
        new ShareAction(context).withText("xkw")
                .withMedia(video)
                .setPlatform(sha)
                .setCallback(merina)
                .share();
    }

    /**
     * Same as ShareActionforvideo, but it shares geScholarship as a web link and attaches no text.
     */
    public static void ShareActionforlink(SHARE_MEDIA sha, Activity context, UMImage image, String geScholarship, String dioyr, String stri, UMShareListener merina) {
        UMWeb web = new UMWeb(geScholarship);
        web.setTitle(dioyr);
        web.setThumb(image);
        web.setDescription(stri);
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(sha)
                .setCallback(merina)
                .share();
    }

    /**
     * Builds the dialog and does not show it; callers call show(). Both button texts must be
     * non-null because equals is called on them. An empty text leaves that button out.
     */
    public static SweetAlertDialog EduAlertDialog(final Context context, String message, String canelbtn, String yesbtn, SweetAlertDialog.OnSweetClickListener listener, SweetAlertDialog.OnSweetClickListener listene2) {

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context)
                .setTitleText(Html.fromHtml(message).toString());
        if (!canelbtn.equals("")) {
            sweetAlertDialog.setCancelText(canelbtn);
            // The cancel button is shown explicitly; the confirm button appears once its text is
            // set.
            sweetAlertDialog.showCancelButton(true);
            sweetAlertDialog.setCancelClickListener(listener);
        }
        if (!yesbtn.equals("")) {
            sweetAlertDialog.setConfirmText(yesbtn);
            sweetAlertDialog.setConfirmClickListener(listene2);
        }
        return sweetAlertDialog;
    }



    /**
     * Formats a number of seconds as mm:ss below one hour and as HH:mm:ss from one hour on. Zero
     * or negative input gives "00:00".
     */
    public static String secToTime(int seconds) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (seconds <= 0)
            return "00:00";
        else {
            minute = seconds / 60;
            // Under an hour: 125 seconds gives minute 2 and second 5, so "02:05".
            if (minute < 60) {
                second = seconds % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // More than 99 hours, that is 360,000 seconds or more, is capped at "99:59:59".
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // Example 3725 seconds: minute 62, hour 1, minute 62 % 60 = 2, second 3725 − 3600
                // − 120 = 5, so "01:02:05".
                second = seconds - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero ("7" becomes "07"); values of 10 or more and negative values
     * are printed as they are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds, each followed by its unit
     * character. 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " 天 " + hours + " 时 " + minutes + " 分 " + seconds + " 秒 ";
    }



    /**
     * Returns the named field as a string, or null when the JSON is malformed or the field is
     * missing.
     */
    public static String GetJsonStr(String json, String fied) {
        try {
            JSONObject obj = new JSONObject(json);
            return obj.getString(fied);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the integer status field "S" of a server reply. Malformed JSON or a missing field
     * gives 0, which matches none of the status codes the callers test for (1, 1000, 1001).
     */
    public static int ReJsonStr(String json) {
        int result = 0;
        try {
            JSONObject jsonObject1 = new JSONObject(json);
            result = jsonObject1.getInt("S");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the "V" field of a reply as text, whatever its JSON type; it returns "" on failure.
     */
    public static String ReJsonVtr(String stor) {
        try {
            JSONObject jsonObject = new JSONObject(stor);
            return jsonObject.get("V").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the array named list inside the "V" object of a reply. Parsing "" after a failed
     * ReJsonVtr throws, which is caught, so every failure returns "".
     */
    public static String ReJsonListstr(String valuetr, String list) {
        String result = "";
        try {
        String v = ReJsonVtr(valuetr);
            JSONObject array = new JSONObject(v);
            JSONArray array2 = array.getJSONArray(list);
            result = array2.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as ReJsonListstr, but the array is read directly from the top-level object, not from
     * inside "V".
     */
    public static String ReJsonVstr(String valuetr, String list) {
        String result = "";
        try {
            JSONObject array = new JSONObject(valuetr);
            JSONArray array2 = array.getJSONArray(list);
            result = array2.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the object named array inside "V" as JSON text, or "" on any failure.
     */
    public static String ReJsonObjectstr(String valuetr, String array) {
        String result = "";
        try {
            String V = ReJsonVtr(valuetr);
            JSONObject jsonObject = new JSONObject(V);
            JSONObject object2 = jsonObject.getJSONObject(array);
            result = object2.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the raw value of field tr (a String, Number, Boolean, JSONObject or JSONArray), or
     * null on failure.
     */
    public static Object ReObjJsonStr(String valuetr, String tr) {
        Object obj = null;
        try {
            JSONObject object = new JSONObject(valuetr);
            obj = object.get(tr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;

    }




    /**
     * Whole calendar days from smdate to bdate; the result is negative when bdate is earlier.
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and parsing back through yyyy-MM-dd drops the time of day, so two times on
        // consecutive days always give 1, however many hours apart they are.
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // The millisecond difference is divided by 86,400,000, with integer division. parseInt
        // throws NumberFormatException if the count does not fit in an int.
        int days = Integer.parseInt(String.valueOf((time2 - time1) / (1000 * 3600 * 24)));
        return days;
    }

    /**
     * Returns 0 when either string is null. A string that does not parse as yyyy-MM-dd throws
     * ParseException to the caller.
     */
    public static int daysBetween(String startdata, String endata) throws ParseException {
        if (startdata == null || endata == null)
            return 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(startdata));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(endata));
        long time2 = cal.getTimeInMillis();
        int days = Integer.parseInt(String.valueOf((time2 - time1) / (1000 * 3600 * 24)));
        return days;
    }


    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into a relative label. On the same calendar day it gives
     * minutes ago, hours ago or just now; on the two previous days it gives yesterday or the day
     * before; otherwise it gives the date itself.
     */
    public static String TimeFormat(String timestring) {
        Date currentdate = new Date();
        // parse(String) reads only a leading yyyy-MM-dd and ignores the trailing time, so the full
        // timestamp string is accepted here.
        Date filedate = DTTIMEDATE(timestring);
        String strH = DTTIMESTR(filedate);
        String cuurentstr = DTTIMESTR(currentdate);

        if (strH.equals(cuurentstr)) {
            // The full timestamp is parsed again to measure the exact elapsed time. A string
            // without a time part gives null here.
            Date time = DTTIMEHMSDATE(timestring);
            long mc = currentdate.getTime() - time.getTime();
            long mmie = mc / (60 * 1000);
            long mmieH = mc / (60 * 1000 * 60);
            // Example, same day, 90 minutes ago: mmie is 90, which is not under 60, and mmieH is
            // 1, so the hours label with 1 is returned. A time later than now gives negative
            // values and falls through to just now.
            if (mmie < 60 && mmie >= 1) {
                return String.valueOf(mmie) + "分钟前";
            } else if (mmieH < 24 && mmieH >= 1) {
                return String.valueOf(mmieH) + "小时前";
            } else {
                return "刚刚";
            }
        }

        // addDay formats the shifted date the same way, so these are plain string comparisons of
        // yyyy-MM-dd.
        if (strH.equals(addDay(currentdate, -1))) {
            return "昨天";
        } else if (strH.equals(addDay(currentdate, -2))) {
            return "前天";
        }
        return strH;
    }

    /**
     * Formats a Date as yyyy-MM-dd in the default time zone, using a new formatter on each call.
     */
    public static String DTTIMESTR(Date dt) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        return ft.format(dt);

    }

    /**
     * Parses a full yyyy-MM-dd HH:mm:ss string; it returns null when parsing fails.
     */
    public static Date DTTIMEHMSDATE(String dt) {
        Date date = null;
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = ft.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses a yyyy-MM-dd prefix; trailing text is ignored, and it returns null when parsing
     * fails.
     */
    public static Date DTTIMEDATE(String dt) {

        Date date = null;
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = ft.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Calendar.add rolls over months and years, so adding −1 to the first of a month gives the
     * last day of the previous month.
     */
    public static String addDay(Date s, int n) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(s);
        cd.add(Calendar.DAY_OF_YEAR, n);
        return DTTIMESTR(cd.getTime());
    }

    // 1: date lies within [DATE1, DATE2]; 2: before DATE1; 3: after DATE2; 0: parse error
    public static int compare_date(Date datec, String DATE1, String DATE2) {

        // datec is formatted and parsed back, so only its calendar day is compared, and both
        // bounds are inclusive.
        String dtstr = new SimpleDateFormat("yyyy-MM-dd").format(datec);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            Date dt3 = df.parse(dtstr);
            // The range test runs first. If DATE1 is after DATE2 no date is in range: dates before
            // DATE1 give 2 and the rest give 3.
            if (dt3.getTime() >= dt1.getTime() && dt3.getTime() <= dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() > dt3.getTime()) {
                return 2;
            } else if (dt3.getTime() > dt2.getTime()) {
                return 3;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }



    /**
     * Starts a camera capture that writes to SDCARD_URL plus fileName, with request code
     * TAKE_PICTURE. It returns the target URI, kept in photoUri for reading after the result
     * arrives.
     */
    public Uri photo(Activity activity, String fileName) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = null;
            // When storage was not mounted at class initialization, no file is built and no
            // activity is started.
            if (SDCARD_STATE.equals(Environment.MEDIA_MOUNTED)) {
                File f = new File(SDCARD_URL);
                if (!f.exists()) {
                    f.mkdirs();
                }
                file = new File(SDCARD_URL + fileName);
            }
            if (file != null) {
                photoUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                activity.startActivityForResult(intent, TAKE_PICTURE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoUri;
    }

    public void startPhotoZoom(Activity context, Uri file) {

        // Asks a crop activity for a square 1:1 crop scaled to 200 × 200 JPEG, with the bitmap
        // returned in the result data; the result arrives under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(file, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        context.startActivityForResult(intent, 2);
    }

    public void select_photo(Activity context) {
        // Opens the gallery picker for images on external storage; the chosen URI arrives under
        // RESULT_LOAD_IMAGE.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        context.startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    // Recursively deletes entries older than curTime and returns how many were deleted
    private int clearCacheFolder(File dir, long curTime) {
        // Counts only successful deletions. A null argument or a non-directory returns 0, and an
        // exception stops the scan but keeps the count reached so far.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // A subdirectory is emptied before its own delete is tried, because
                        // File.delete removes only empty directories.
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }


    /**
     * Sends a collect request for one question. chapterId is used when paperid is null or 0, and
     * paperId otherwise.
     */
    public static void Collection(Activity activity, QuestionLib question, Integer subcourse, Integer paperid, OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        // Without a default course this sends "-1" (see getCourseIdForApplication).
        map.put("courseId", getCourseIdForApplication() + "");
        map.put("subcourseId", subcourse + "");
        if (paperid == null || paperid.equals(0)) {
            map.put("chapterId", question.getChapterId() + "");
        } else {
            map.put("paperId", paperid + "");
        }
        map.put("questionLibId", question.getId() + "");

        if (EduolGetUtil.isNetWorkConnected(activity)) {
            icCourse.CourseMethods(BcdStatic.EdueditUserCollection, map, resultCallback);
        }
    }


    /**
     * Logs in again with the stored account and password, the push registration id and tags. The
     * stored account is replaced by the parsed user on status 1000 and cleared on any other
     * outcome; then onrRefreshView.RefreshView runs.
     */
    public static void Loaginload(final Activity contxt, final OnRefreshView onrRefreshView) {
        ilogin = new LoginImpl();
        Map<String, String> map = new HashMap<>();
        User obj = DemoApplication.getInstance().getAccount();
        // With no stored account the map stays empty, and the request is still sent.
        if (obj != null) {
            map.put("account", obj.getAccount());
            map.put("password", obj.getPassword());
            map.put("registrationId", JPushInterface.getRegistrationID(contxt));
            map.put("tag", DemoApplication.getInstance().getString(R.string.push_alias) + DemoApplication.getInstance().getString(R.string.proxy_id));
            map.put("appTag", (DemoApplication.getInstance().getString(R.string.proxy_id)));
        }
        // When offline, no request is made and RefreshView is not called.
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            ilogin.loginMethods(BcdStatic.EduLoginMeth, map, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A transport error also logs the user out locally, so the view refreshes as
                    // signed out.
                    DemoApplication.getInstance().setAccount(null);
                    onrRefreshView.RefreshView();
                }

                @Override
                public void onResponse(String response) {
                    if (response != null && !response.equals("")) {
                        int isok = EduolGetUtil.ReJsonStr(response);
                        // Only status 1000 counts as a successful login here; the other helpers
                        // test for 1.
                        if (isok == 1000) {
                            User user = ilogin.LoginDate(response);
                            DemoApplication.getInstance().setAccount(user);
                        } else {
                            DemoApplication.getInstance().setAccount(null);
                        }
                    } else {
                        DemoApplication.getInstance().setAccount(null);
                    }
                    onrRefreshView.RefreshView();
                }
            });
        }
    }


    /**
     * Sends the education value for the stored account. Status 1 shows success, and status 1001
     * triggers Loaginload followed by a retry. Nothing is sent when no account is stored.
     */
    public static void SeteditInfoxl(final Activity contxt, final String edutongtxt) {
        ilogin = new LoginImpl();
        icCourse = new CourseImpl();
        User user = DemoApplication.getInstance().getAccount();
        Map<String, String> map = new HashMap<>();
        if (user != null) {
            map.put("account", user.getAccount());
            map.put("education", edutongtxt + "");
            if (EduolGetUtil.isNetWorkConnected(contxt)) {
                icCourse.CourseMethods(BcdStatic.EdeditInfox, map, new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        BUG.ShowMessage(contxt, contxt.getString(R.string.eg_setting_failed), 0);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.equals("")) {
                            int inok = EduolGetUtil.ReJsonStr(response);
                            // Status codes other than 1 and 1001, and an empty response, are
                            // ignored without a message.
                            if (inok == 1) {
                                BUG.ShowMessage(contxt, contxt.getString(R.string.eg_set_successfully), 0);
                            } else if (inok == 1001) {
                                // Session expired: log in again, then retry
                                Loaginload(contxt, new OnRefreshView() {
                                    @Override
                                    public void RefreshView() {
                                        // Loaginload calls RefreshView on every outcome. After a
                                        // failed login the account is null, so this retry sends
                                        // nothing and the retry chain ends.
                                        SeteditInfoxl(contxt, edutongtxt);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Submits a practice or paper session: answered question ids, answers, correctness flags and a
     * summed score, plus the selected ids, time used and a completion flag.
     */
    public static void SavaUserPapger(
            Activity contxt,
            int doTypeId,
            int subcourseId,
            int chapterId,
            int paperId,
            String subidtr,
            String usetime,
            boolean iscompleted,
            List<SaveProblem> plist,
            OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        // A logged-in account is required: getAccount() is dereferenced with no null check.
        map.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
        BUG.LOG(String.valueOf(DemoApplication.getInstance().getAccount().getId()), 3);
        map.put("doTypeId", doTypeId + "");
        map.put("courseId", getCourseIdForApplication() + "");
        map.put("subcourseId", subcourseId + "");
        // A non-zero chapterId sends chapterId; otherwise paperId is sent.
        if (chapterId != 0) {
            map.put("chapterId", chapterId + "");
        } else {
            map.put("paperId", paperId + "");
        }

        String didstr = "";
        String didAnswerSet = "";
        String answerCorrectSet = "";
        double torScorq = 0;
        if (plist != null && plist.size() != 0) {
            for (SaveProblem saveProblem : plist) {
                didstr += saveProblem.getDidQuestionId() + ",";
                didAnswerSet += saveProblem.getDidAnswer() + "|";
                answerCorrectSet += saveProblem.getAnswerCorrect() + "|";
                // Only items whose correctness is 2 or 3 add their score. Example: ids 5 and 7,
                // answers A and BC, correctness 2 and 1, scores 1.5 and 2 give "5,7", "A|BC",
                // "2|1" and examScore "1.5".
                if (saveProblem.getAnswerCorrect().equals(2) || saveProblem.getAnswerCorrect().equals(3)) {
                    torScorq += saveProblem.getScore();
                }
            }
            if (chapterId != 0) {
                // The chapter record receives the id list with its trailing comma, because it is
                // stored before the trimming below.
                DemoApplication.getInstance().SaveDidChaptId(chapterId, didstr);
            }
            // Each loop adds a trailing separator, which is cut here. An empty or null plist skips
            // this block and sends "" for all three sets and "0.0" as the score.
            didstr = didstr.substring(0, didstr.lastIndexOf(","));
            didAnswerSet = didAnswerSet.substring(0, didAnswerSet.lastIndexOf("|"));
            answerCorrectSet = answerCorrectSet.substring(0, answerCorrectSet.lastIndexOf("|"));
        }

        if (!subidtr.equals("")) {
            // subidtr must be non-null. When it contains a comma, the text from the last comma on
            // is dropped, so "3,4," becomes "3,4"; without a comma it is sent unchanged.
            map.put("selectedQuestionIdSet", (subidtr.indexOf(",") != -1 ? subidtr.substring(0, subidtr.lastIndexOf(",")) : subidtr) + "");
        }
        map.put("didQuestionIdSet", didstr + "");
        map.put("didAnswerSet", didAnswerSet + "");
        map.put("answerCorrectSet", answerCorrectSet + "");
        map.put("examScore", torScorq + "");
        map.put("isAutoNext", "1");
        map.put("usedTime", usetime);
        map.put("isComplete", iscompleted + "");

        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EduSaveUserCurrentMeth, map, resultCallback);
        }
    }


    /**
     * Submits a daily-practice or challenge set in the same format as SavaUserPapger, with
     * doTypeId fixed to "1". challengeSetId of 0 selects the daily-practice id and endpoint; any
     * other value selects the challenge id and endpoint.
     */
    public static void SavaDaysChall(
            Activity contxt,
            int subcourseId,
            int dailyPracticeSetId,
            int challengeSetId,
            String subidtr,
            String usetime,
            boolean iscompleted,
            List<SaveProblem> plist,
            OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("userId", DemoApplication.getInstance().getAccount().getId() + "");
        map.put("doTypeId", "1");
        map.put("courseId", getCourseIdForApplication() + "");
        map.put("subcourseId", subcourseId + "");
        if (challengeSetId == 0) {
            map.put("dailyPracticeSetId", dailyPracticeSetId + "");
        } else {
            map.put("challengeSetId", challengeSetId + "");
        }
        String didstr = "";
        String didAnswerSet = "";
        String answerCorrectSet = "";
        double torScorq = 0;
        if (plist != null && plist.size() != 0) {
            for (SaveProblem saveProblem : plist) {
                didstr += saveProblem.getDidQuestionId() + ",";
                didAnswerSet += saveProblem.getDidAnswer() + "|";
                answerCorrectSet += saveProblem.getAnswerCorrect() + "|";
                if (saveProblem.getAnswerCorrect().equals(2) || saveProblem.getAnswerCorrect().equals(3)) {
                    torScorq += saveProblem.getScore();
                }
            }
            System.out.println("didstr==" + didstr);
            System.out.println("didAnswerSet==" + didAnswerSet);
            System.out.println("answerCorrectSet==" + answerCorrectSet);
            didstr = didstr.substring(0, didstr.lastIndexOf(","));
            didAnswerSet = didAnswerSet.substring(0, didAnswerSet.lastIndexOf("|"));
            answerCorrectSet = answerCorrectSet.substring(0, answerCorrectSet.lastIndexOf("|"));
        }
        if (!subidtr.equals("")) {
            // Unlike SavaUserPapger, subidtr is sent as it is, with no trimming at the last comma.
            map.put("selectedQuestionIdSet", subidtr + "");
        }
        map.put("didQuestionIdSet", didstr + "");
        map.put("didAnswerSet", didAnswerSet + "");
        map.put("answerCorrectSet", answerCorrectSet + "");
        map.put("examScore", torScorq + "");
        map.put("isAutoNext", "1");
        map.put("usedTime", usetime);
        map.put("isComplete", iscompleted + "");
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            // The endpoint choice repeats the id choice above, so the id that was sent always
            // matches its endpoint.
            if (challengeSetId == 0) {
                icCourse.CourseMethods(BcdStatic.EduSubmitday, map, resultCallback);
            } else {
                icCourse.CourseMethods(BcdStatic.EduSubmitChall, map, resultCallback);
            }
        }
    }


    /**
     * Requests the user's collected questions. subcourseId is sent only when non-null. A null
     * chapterId sends neither chapterId nor paperId, and a chapterId of 0 sends paperId instead.
     */
    public static void GetCollectionList(Activity contxt, Integer courseId,
                                         Integer subcourseId, Integer chapterId,
                                         Integer paperId, OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId + "");
        if (subcourseId != null) {
            map.put("subcourseId", subcourseId + "");
        }

        if (chapterId != null) {
            if (chapterId != 0) {
                map.put("chapterId", chapterId + "");
            } else {
                map.put("paperId", paperId + "");
            }
        }
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EdugetUserCollections, map, resultCallback);
        }
    }


    /**
     * Sends a like or unlike for a post or a reply. On success the view, which must be a TextView
     * whose text is a whole number, gets the liked icon and a count one higher.
     */
    public static void Thumbup(final Activity contxt, String leixtr, Integer id, String isGood, String isReply, final View
            imcamearb) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("socialType", leixtr);
        map.put("id", id + "");
        map.put("isGood", isGood);
        map.put("isReply", isReply);

        // The view is disabled while the request runs. It is enabled again unless the like
        // succeeds.
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            imcamearb.setEnabled(false);
            icCourse.CourseMethods(BcdStatic.EduSaveDigg, map, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    imcamearb.setEnabled(true);
                }

                @Override
                public void onResponse(String response) {
                    // Enabled again first, so a failed or empty reply leaves the view usable; only
                    // status 1 disables it again.
                    imcamearb.setEnabled(true);
                    if (response != null && !response.equals("")) {
                        int isok = EduolGetUtil.ReJsonStr(response);
                        if (isok == 1) {
                            imcamearb.setEnabled(false);
                            BUG.ShowMessage(contxt, contxt.getString(R.string.eg_like_success), 0);
                            Drawable rightDrawable = contxt.getResources().getDrawable(R.drawable.cmt_zan_true_night);
                            // setCompoundDrawables uses the drawable's bounds as they are, so the
                            // bounds are set to the drawable's minimum size first, or the icon
                            // would not show.
                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                            TextView tv = (TextView) imcamearb;
                            tv.setCompoundDrawables(rightDrawable, null, null, null);
                            TextView textView = (TextView) imcamearb;
                            // The label is parsed as an Integer and incremented: "12" becomes
                            // "13". Text that is not a number throws NumberFormatException here.
                            Integer zancount = Integer.valueOf(textView.getText().toString());
                            zancount = zancount + 1;
                            textView.setText(zancount + "");
                        }
                    }
                }
            });
        }

    }


    /**
     * Posts a reply with content to topicid, addressed to userid, under social type leixtr.
     */
    public static void PostRelpy(Activity contxt, String leixtr, Integer topicid, String content, Integer
            userid, OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("socialType", leixtr);
        map.put("topicId", topicid + "");
        map.put("content", content);
        map.put("toUserId", userid + "");
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EduReplyUserSocial, map, resultCallback);
        }
    }

    /**
     * Creates a social post with the given title under course and subcourse, for askUserId;
     * questionId is attached only when it is not 0.
     */
    public static void PostReleaseRelpy(Activity contxt, String socialType, Integer
            courseId, Integer subcourseId, String title, Integer askUserId, Integer questionId, OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("socialType", socialType);
        map.put("courseId", courseId + "");
        map.put("subcourseId", subcourseId + "");
        map.put("title", title);
        map.put("askUserId", askUserId + "");
        // questionId is unboxed here, so it must not be null.
        if (questionId != 0) {
            map.put("questionId", questionId + "");
        }
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EduAddUserSocial, map, resultCallback);
        }
    }


    /**
     * Deletes the post or reply with this id; isReply is passed as given.
     */
    public static void DelRelpy(Activity contxt, String leixtr, Integer ids, String isReply, OkHttpClientManager
            .ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("socialType", leixtr);
        map.put("id", ids + "");
        map.put("isReply", isReply);
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EduDelUserSocial, map, resultCallback);
        }
    }

    /**
     * A non-zero DiggId sends only that id to the like endpoint. Otherwise courseid and the text
     * go to the comment endpoint.
     */
    public static void PostCourseComt(Activity contxt, Integer courseid, String contxte, int DiggId, OkHttpClientManager
            .ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        if (DiggId != 0) {
            map.put("id", DiggId + "");
        } else {
            map.put("courseId", courseid + "");
            map.put("content", contxte + "");
        }
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            if (DiggId != 0) {
                icCourse.CourseMethods(BcdStatic.EduAddDiggUp, map, resultCallback);
            } else {
                icCourse.CourseMethods(BcdStatic.EduAddCComt, map, resultCallback);

            }
        }
    }

    /**
     * Sends the amount, the video id and the user id to the EduAppYY endpoint. Unlike most
     * helpers, it also shows a toast when offline.
     */
    public static void PostLive(Activity contxt, Integer videoTeahid, int Money, int UserId, final OkHttpClientManager
            .ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("xkwMoney", Money + "");
        map.put("videoTeachId", videoTeahid + "");
        map.put("userId", UserId + "");
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EduAppYY, map, resultCallback);
        } else {
            // This toast follows the message already shown by isNetWorkConnected.
            BUG.showToast(contxt,contxt.getString(R.string.not_connect));
        }
    }

    /**
     * Type 0 calls the live-URL endpoint with uid, an empty nickname, role, roomid and an expire
     * value of "600". Any other type calls the user-live endpoint with account, roomId,
     * videoteachId and type.
     */
    public static void LookLive(Activity contxt, String videoTeahid, String neteseid,
                                String UserId, String aplt, int type, final OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        String surlk = BcdStatic.EduAppLiveurl;
        Map<String, String> map = new HashMap<>();
        if (type == 0) {

            map.put("uid", UserId + "");
            map.put("nickname", "");
            map.put("role", aplt + "");
            // The key spellings ("roomid" here, "roomId" below) differ between the two endpoints
            // and are sent exactly as written.
            map.put("roomid", neteseid + "");
            map.put("expire", "600");
        } else {
            surlk = BcdStatic.EduAppUserLive;
            map.put("account", UserId + "");
            map.put("roomId", neteseid + "");
            map.put("videoteachId", videoTeahid + "");
            map.put("type", type + "");
        }
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(surlk, map, resultCallback);
        } else {
            BUG.showToast(contxt,  contxt.getString(R.string.not_connect));
        }
    }

    /**
     * Same as the other LookLive, but with no video id: the user-live branch omits videoteachId.
     */
    public static void LookLive(
            Activity contxt,
            String neteseid,
            String UserId,
            String aplt,
            int type,
            final OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        String surlk = BcdStatic.EduAppLiveurl;
        Map<String, String> map = new HashMap<>();
        if (type == 0) {
            map.put("uid", UserId + "");
            map.put("nickname", "");
            map.put("role", aplt + "");
            map.put("roomid", neteseid + "");
            map.put("expire", "600");
        } else {
            surlk = BcdStatic.EduAppUserLive;
            map.put("account", UserId + "");
            map.put("roomId", neteseid + "");
            map.put("type", type + "");
        }
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(surlk, map, resultCallback);
        } else {
            BUG.showToast(contxt,  contxt.getString(R.string.not_connect));
        }
    }

    /**
     * Requests the videos of one chapter for the given video type.
     */
    public static void VideosChapter(Activity contxt, Integer Vtype, Integer chaptid, OkHttpClientManager
            .ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("chapterId", chaptid + "");
        map.put("videoType", Vtype + "");
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EdugetVideosList, map, resultCallback);
        }
    }

    /**
     * Requests the images configured for this proxy id; islunch adds state "2" to the request.
     */
    public static void GetImg(Activity contxt, final OkHttpClientManager.ResultCallback<String> resultCallback, boolean islunch) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("dlId", DemoApplication.getInstance().getString(R.string.proxy_id));
        if (islunch) {
            map.put("state", "2");
        }
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EdugetImgForDaili, map, resultCallback);
        }
    }

    /**
     * Requests a refresh of the item with this id from the EduRefresh endpoint.
     */
    public static void RefreshQues(Activity contxt, Integer id, OkHttpClientManager.ResultCallback<String> resultCallback) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EduRefresh, map, resultCallback);
        }
    }

    /**
     * Loads the course tree for this proxy id and stores every child course, in orderIndex order,
     * in the application singleton. Errors are ignored, and a response that yields no list leaves
     * the stored list unchanged.
     */
    public void GetCouseList(final Context contxt) {
        icCourse = new CourseImpl();
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            Map<String, String> map = new HashMap<>();
            map.put("dlId", DemoApplication.getInstance().getString(R.string.proxy_id));
            icCourse.CourseMethods(BcdStatic.EduGetCoruseMeth, map, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (response != null && !response.equals("")) {
                        // A new list is created for each response, so children from an earlier
                        // load are not kept.
                        liscoutchid = new ArrayList<>();
                        // The static icCourse is read when the response arrives, which may be an
                        // instance assigned by a later helper call.
                        liscout = icCourse.listCourseDate(response, true);
                        if (liscout != null) {
                            // Flatten all child courses and order them by orderIndex
                            for (int i = 0; i < liscout.size(); i++) {
                                // Each course must return a non-null children list; addAll throws
                                // on null.
                                liscoutchid.addAll(liscout.get(i).getChildrens());
                            }
                            Collections.sort(liscoutchid, new Comparator<Course>() {
                                @Override
                                public int compare(Course o1, Course o2) {
                                    // Integer.compareTo unboxes both values, so every child needs
                                    // a non-null orderIndex.
                                    return o1.getOrderIndex().compareTo(o2.getOrderIndex());
                                }
                            });
                            DemoApplication.getInstance().setCouseList(liscoutchid);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows an unlock prompt: cancel only dismisses it, and confirm opens TaoCanActivity with
     * request code 9 before dismissing.
     */
    public static void GetBug(final Activity contxt) {
        String message = contxt.getString(R.string.eg_unlock_course);
        String yesbtn = contxt.getString(R.string.Unlocked);
        String canelbtn = contxt.getString(R.string.cancel);

        SweetAlertDialog dialog = EduAlertDialog(contxt, message, canelbtn, yesbtn,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        contxt.startActivityForResult(new Intent(contxt, TaoCanActivity.class), 9);
                        sDialog.dismiss();
                    }
                });
        dialog.show();
    }


    /**
     * Records a watch time for a video id. The reply's status is read, and the value is not used.
     */
    public static void SetVideoRecord(Activity contxt, int wathctime, int id) {
        icCourse = new CourseImpl();
        Map<String, String> map = new HashMap<>();
        map.put("watchTime", wathctime + "");
        map.put("id", id + "");
        if (EduolGetUtil.isNetWorkConnected(contxt)) {
            icCourse.CourseMethods(BcdStatic.EduVidoesjl, map, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (response != null && !response.equals("")) {
                        EduolGetUtil.ReJsonStr(response);
                    }
                }
            });
        }

    }


    /**
     * Current time in whole seconds; integer division drops the milliseconds.
     */
    public static long getUnixStamp() {
        return (System.currentTimeMillis()) / 1000;
    }


    /**
     * Yesterday's date as yyyy-MM-dd in the default time zone; Calendar.add handles month and year
     * boundaries.
     */
    public static String getYestoryDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = df.format(date);
        return yesterday;
    }
    public static String getTodayDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(new Date());
        return today;
    }


    /**
     * timeStamp is in seconds and is scaled to milliseconds before formatting; formatDate and
     * getTime use the same convention.
     */
    public static String timeStampToStr(long timeStamp) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simple.format(new Date(timeStamp * 1000));
    }

    /**
     * Parses string with pattern and formats it back with the same pattern. SimpleDateFormat is
     * lenient by default, so a month of 13 rolls into the next year. The input is returned
     * unchanged when parsing fails.
     */
    public static String stringformat(String string, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date;
        try {
            date = sdf.parse(string);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        String timestamp = date == null ? string : sdf.format(date);
        return timestamp;
    }

    /**
     * Formats a yyyy-MM-dd HH:mm:ss string. detailed gives month, day, three spaces, then
     * hour:minute; otherwise only hour:minute. Month, day and hour are unpadded: 09:05 becomes
     * "9:05". It returns null when parsing fails.
     */
    public static String formatstring(String timest, boolean detailed) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = df.parse(timest);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH starts at 0, so 1 is added to get the calendar month.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            String minutestr;
            if (minute < 10) {
                minutestr = "0" + minute;
            } else {
                minutestr = String.valueOf(minute);
            }
            if (detailed) {
                return month + "月" + day + "日" + "   " + hour + ":" + minutestr;
            } else {
                return hour + ":" + minutestr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String formatDate(long timeStamp) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        return simple.format(new Date(timeStamp * 1000));
    }

    public static String getTime(long timeStamp) {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] format = simple.format(new Date(timeStamp * 1000)).split("\\s");
        // Splits the formatted text on whitespace and returns the HH:mm:ss part.
        return format.length > 1 ? format[1] : null;
    }

    /**
     * messageTime is in seconds. Months count as 30 days and years as 12 such months (360 days).
     * 7200 seconds ago gives "2" with the hours label; a time in the future is negative and gives
     * the just-now label.
     */
    public static String convertTimeToFormat(long messageTime) {
        long curTime = System.currentTimeMillis() / (long) 1000;
        long time = curTime - messageTime;
        if (time < 60 && time >= 0) {
            return "刚刚";
        } else if (time >= 60 && time < 3600) {
            return time / 60 + "分钟前";
        } else if (time >= 3600 && time < 3600 * 24) {
            return time / 3600 + "小时前";
        } else if (time >= 3600 * 24 && time < 3600 * 24 * 30) {
            return time / 3600 / 24 + "天前";
        } else if (time >= 3600 * 24 * 30 && time < 3600 * 24 * 30 * 12) {
            return time / 3600 / 24 / 30 + "个月前";
        } else if (time >= 3600 * 24 * 30 * 12) {
            return time / 3600 / 24 / 30 / 12 + "年前";
        } else {
            return "刚刚";
        }
    }

    public static String timeStampToFormat(long timestamp) {
        long en=System.currentTimeMillis() / (long) 1000;
        // Whole minutes elapsed since a timestamp in seconds, as text: 150 seconds gives "2".
        return (en-timestamp)/60+"";
    }



    /**
     * Builds maxLength random decimal digits and parses them, so leading zeros vanish ("007"
     * becomes 7). A maxLength of 0 makes the string empty, and 10 or more digits can overflow int;
     * in both cases valueOf throws.
     */
    public static Integer randomChars(int maxLength) {
        char[] chars={
                '0','1','2','3','4','5',
                '6','7','8','9'
        };
        Random random=new Random();
        StringBuffer sb= new StringBuffer();
        for (int i = 0; i < maxLength; i++) {
            sb.append(chars[random.nextInt(chars.length)]);
        }
        return Integer.valueOf(sb.toString());
    }

    /**
     * State shared by successive showNetSpeed calls: the received total in KB and the time in
     * milliseconds of the previous call.
     */
    public static long lastTotalRxBytes = 0;
    public static long lastTimeStamp = 0;

    // Total received bytes in KB, or 0 when traffic stats are unsupported
    public static long getTotalRxBytes(Context context) {
        // Support is probed through this app's per-uid counter, but the value returned is the
        // device-wide received total divided by 1024.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    public static String showNetSpeed(Context context) {
        long nowTotalRxBytes = getTotalRxBytes(context);
        long nowTimeStamp = System.currentTimeMillis();
        // Speed is the KB difference over the millisecond gap, scaled to KB per second; a zero gap
        // is replaced by 1 to avoid dividing by zero. Example: 512 KB in 500 ms gives 1024.
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp == 0 ? 1 : nowTimeStamp - lastTimeStamp));

        // The baseline is updated after each call, so the first call measures against zeros.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        // Values of 1024 or more are shown divided by 1024 with the M/s suffix: 1024 becomes "1
        // M/s", and 800 stays "800 Kb/s".
        return speed < 1024 ? String.valueOf(speed) + " Kb/s" : String.valueOf(speed / 1024) + " M/s";
    }


    /**
     * Prefers external storage and falls back to internal storage when no external directory is
     * returned; it tries to create the directory if it is missing.
     */
    public static File getCacheDirectory(Context context, String uniqueName) {
        File file = getExternalCacheDirectory(context, uniqueName);
        if (file == null) {
            file = getInternalCacheDirectory(context, uniqueName);
        }
        if (file == null) {
            System.out.println("getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            if (!file.exists() && !file.mkdirs()) {
                System.out.println("getCacheDirectory fail ,the reason is make directory fail !");
            }
        }
        return file;
    }

    /**
     * Returns null without creating anything when external storage is not mounted.
     */
    public static File getExternalCacheDirectory(Context context, String uniqueName) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // An empty name gives the app's external cache directory; otherwise the name is passed
            // to getExternalFilesDir as a directory type.
            if (TextUtils.isEmpty(uniqueName)) {
                file = context.getExternalCacheDir();
            } else {
                file = context.getExternalFilesDir(uniqueName);
            }
            if (file == null) {
                // Falls back to building the app-specific cache path under external storage by
                // hand.
                file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + uniqueName);
            }
            if (file == null) {
                System.out.println("getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!file.exists() && !file.mkdirs()) {
                    System.out.println("getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        } else {
            System.out.println("getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    /**
     * An empty name gives the internal cache directory; otherwise a subdirectory of the files
     * directory, created when missing.
     */
    public static File getInternalCacheDirectory(Context context, String uniqueName) {
        File file = null;
        if (TextUtils.isEmpty(uniqueName)) {
            file = context.getCacheDir();
        } else {
            file = new File(context.getFilesDir(), uniqueName);
        }
        if (!file.exists() && !file.mkdirs()) {
            System.out.println("getInternalDirectory fail ,the reason is make directory fail !");
        }
        return file;
    }

    public static String getCachePath(Context context) {
        // External cache is used when storage is mounted or not removable, and the internal cache
        // otherwise.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ?
                context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
    }

    /**
     * Decodes percent-escapes as GBK and turns '+' into a space. null gives "", and an unsupported
     * charset leaves the result "".
     */
    public static String getURLDecoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLDecoder.decode(str, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Shows message with a close button and a login button; login opens LoginAct with request code
     * 10.
     */
    public static void Toastpop(final Activity contxt, String message) {
        String ylonbtn = contxt.getString(R.string.login_btn);
        String tonbtn = contxt.getString(R.string.push_close);

        SweetAlertDialog dialog = EduAlertDialog(contxt, message, tonbtn, ylonbtn,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        contxt.startActivityForResult(new Intent(contxt, LoginAct.class), 10);
                        sDialog.dismiss();
                    }
                });
        dialog.show();
    }


    /**
     * Scans the installed packages for the package id "com.tencent.mm". When it is absent, a toast
     * is shown before returning false.
     */
    public static boolean isWeixinAvilible() {
        final PackageManager packageManager = DemoApplication.getInstance().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        BUG.showToast(DemoApplication.getInstance().getString(R.string.about_public_installation));
        return false;
    }


    /**
     * Puts text on the clipboard, then launches the launcher activity of package com.tencent.mm.
     * startActivity throws ActivityNotFoundException when that package is absent.
     */
    public static void OpenWeChatByClipboard(Context context,  CharSequence text){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        final Intent intent  = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        context.startActivity(intent);
    }


    /**
     * Opens url with ACTION_VIEW. A URL that no app can handle throws ActivityNotFoundException.
     */
    public static void OpenBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }


    // Formats a number of seconds as HH:mm:ss
    public static String seconds2HH_mm_ss(long seconds) {
        long hours;
        long minutes;
        // Seconds left over within the current hour.
        long times = seconds % (60 * 60);
        if (seconds >= (60 * 60)) {
            hours = seconds / (60 * 60);
            // Example 3725 seconds: hours 1, remainder 125 gives 2 minutes and 5 seconds, so
            // "01:02:05". 3605 has a remainder of 5, under 60, so minutes stays 0: "01:00:05".
            if (times >= 60) {
                minutes = times / 60;
                times = times % 60;
            } else {
                minutes = 0;
            }
        } else {
            hours = 0;
            minutes = seconds / 60;
            times = seconds % 60;
        }
        // Hours are not capped: 360,000 seconds gives "100:00:00".
        String hour = hours < 10 ? "0" + hours : hours + "";
        String min = minutes < 10 ? "0" + minutes : minutes + "";
        String mi = times < 10 ? "0" + times : times + "";
        return hour + ":" + min + ":" + mi;
    }

    /**
     * Percentage of asnum out of zonumb. A zero in either argument gives "0%".
     */
    public static String Probability(int zonumb, int asnum) {
        if (zonumb == 0 || asnum == 0) {
            return "0%";
        }
        // The float ratio is rounded half-up to two decimals before scaling: 2 of 3 gives
        // 0.6666667, then 0.67, then "67%".
        BigDecimal bigDecimal1 = new BigDecimal((float) asnum / zonumb);
        double jg = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Ratios above 1 are capped at "100%"; negative ratios give "0%".
        if (jg > 1) {
            return "100%";
        } else if (jg < 0) {
            return "0%";
        } else {
            return (int) Math.round(jg * 100) + "%";
        }
    }

    /**
     * Maps a value to a level from 1 to 5 by dividing it by 20 and rounding to two decimals. Each
     * level covers a half-open band that includes its upper end: 20 gives 1, 21 gives 1.05 and
     * level 2, and 45 gives 2.25 and level 3.
     */
    public static Integer EvaluationLevel(int isOptimum) {
        BigDecimal bigDecimal1 = new BigDecimal(isOptimum / (float) 20);
        double jg = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (jg > 0 && jg < 1 || jg == 1) {
            return 1;
        } else if (jg > 1 && jg < 2 || jg == 2) {
            return 2;
        } else if (jg > 2 && jg < 3 || jg == 3) {
            return 3;
        } else if (jg > 3 && jg < 4 || jg == 4) {
            return 4;
        } else if (jg > 4 && jg < 5 || jg == 5) {
            return 5;
        } else {
            // Zero, negative values and anything above 100 (ratio above 5) all give level 1.
            return 1;
        }
    }


    // Maps a download failure to a code by the exception class name it contains
    public static Integer DownloadError(Throwable errMsg){
        // A null throwable becomes "", which matches nothing, so the result is -1.
        String errString = "";
        if (errMsg!=null) {
            errString = errMsg.toString();
        }
        // The checks run in a fixed order, so if the text names several of these classes, the
        // first match decides the code.
        if (Integer.valueOf(errString.indexOf("FileDownloadOutOfSpaceException")) != -1) {
            return 1;
        }
        if (Integer.valueOf(errString.indexOf("PathConflictException")) != -1) {
            return 2;
        }
        if (Integer.valueOf(errString.indexOf("FileDownloadHttpException")) != -1) {
            return 3;
        }
        if (Integer.valueOf(errString.indexOf("FileDownloadGiveUpRetryException")) != -1) {
            return 4;
        }
        if (Integer.valueOf(errString.indexOf("FileDownloadNetworkPolicyException")) != -1) {
            return 5;
        }
        return -1;
    }


    /**
     * Id of the default course stored in the application, or -1 when none is set; CourseIdIsOk
     * tests for that -1.
     */
    public static  Integer getCourseIdForApplication(){

        if (DemoApplication.getInstance().getDeftCourse() != null) {
            return DemoApplication.getInstance().getDeftCourse().getId();
        } else {
            return -1;
        }
    }

    /**
     * Opens AgreementWebView with the advisory URL resource plus the proxy id under the "Url"
     * extra; a null context is ignored.
     */
    public static void GetInformationLink(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, AgreementWebView.class).putExtra("Url", DemoApplication.getInstance().getString(R.string.app_advisory_url) + DemoApplication.getInstance().getString(R.string.proxy_id)));
        }
    }


    /**
     * Checks two package ids, ignoring case. Unlike isWeixinAvilible it shows no toast when
     * neither is found.
     */
    public static boolean isQQClientAvailable() {
        final PackageManager packageManager = DemoApplication.getInstance().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean checkIphone(Activity activity,String iphonte){

        return true;

    }

    public static String getTimeStampToMd5(){
        // The first 8 digits of a 13-digit millisecond count change every 100,000 ms, so the hash
        // stays the same for about 100 seconds.
        return MD5Utils.getMd5("YOUR_WX_APP_ID"+String.valueOf(System.currentTimeMillis()).substring(0,8));

    }

    public  static  boolean CourseIdIsOk(int val){
        boolean isok=false;
        if (val !=-1) {
            isok=true;
        }
        return  isok;
    }

    /**
     * Maps null to "" and returns any other string unchanged.
     */
    public  static  String  DataForString(String vsl){
        return  vsl==null ?"":vsl;

    }




}

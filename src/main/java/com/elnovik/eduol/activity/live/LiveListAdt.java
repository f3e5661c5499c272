/*
 * Renders a list of live lessons as rows and gives each row a click action chosen by the lesson's
 * state code (1 upcoming, 2 live, 3 ended, 4 playback). getView binds the teacher image, title,
 * teacher and time range and a free label, then shows one status badge and attaches a listener.
 * For a live lesson, YYOnClick calls LookLive, then getLiveVideo requests a room token and
 * parseJson opens LiveNativeActivity. For playback, HuifClick either starts lookLive, which opens
 * PlayBlackAct, or offers the unlock dialog. Purchase status comes from the order detail's course
 * id list, read once in init, and every dialog-building handler overwrites the shared confirm and
 * cancel listener fields.
 */
package com.elnovik.eduol.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.multimedia.PlayBlackAct;
import com.elnovik.eduol.consts.MainConsts;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.OrderDetial;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.entity.VideoTeach;
import com.elnovik.eduol.net.HttpRequest;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.elnovik.eduol.zalrerex.activity.LiveNativeActivity;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.img.RoundImageView;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Backed by a caller-supplied list and booking map; getCount and getItem read the list directly,
 * so it must not be null.
 */
public class LiveListAdt extends BaseAdapter {

    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<VideoTeach> livelist;
    private Activity mcontext;
    /**
     * Keyed by lesson id as a string; getView only tests for a null value, so a key present with
     * any value counts as booked.
     */
    private Map<String, Boolean> vmap;
    private Course onselcourse;
    /**
     * Shown by YYOnClick before the room login request and dismissed in getLiveVideo or parseJson.
     */
    private SpotsDialog spdialog;
    /**
     * Reassigned by each click handler just before it builds a dialog, so it only ever holds the
     * listener of the most recent dialog.
     */
    private SweetAlertDialog.OnSweetClickListener canclListener = null;
    private SweetAlertDialog.OnSweetClickListener confirmListener = null;
    /**
     * Recomputed for each row in getView before it is read, so it describes the row most recently
     * bound, not any particular lesson.
     */
    private boolean isvbuy = false;
    /**
     * Taken once in init, so it reflects the order detail of the account logged in when the
     * adapter was built; null when no one was logged in.
     */
    private OrderDetial ord;


    /**
     * Needs an Activity rather than a plain Context because the click handlers call
     * startActivityForResult on it.
     */
    public LiveListAdt(Activity mcontext, List<VideoTeach> livelist, Map<String, Boolean> vmap) {
        this.mcontext = mcontext;
        spdialog = new SpotsDialog(mcontext, mcontext.getString(R.string.live_watch_loading));
        inflater = LayoutInflater.from(mcontext);
        this.livelist = livelist;
        this.vmap = vmap;
        onselcourse = DemoApplication.getInstance().getDeftCourse(); //获取默认课程
        init();
    }

    /**
     * Replaces both data sources without refreshing the list; the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<VideoTeach> livelist, Map<String, Boolean> vmap) {
        this.livelist = livelist;
        this.vmap = vmap;
    }

    /**
     * Leaves ord null when there is no account, which getView and isCourseBought treat as nothing
     * purchased.
     */
    private void init() {
        if (DemoApplication.getInstance().getAccount() != null)
            ord = DemoApplication.getInstance().getAccount().getOrderDetial();
    }

    @Override
    public int getCount() {
        return livelist.size();
    }

    @Override
    public Object getItem(int position) {
        return livelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A single holder shared across calls; getView reassigns it on each call, either to a new
     * holder or to the one tagged on the recycled view.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_item, parent, false);
            holder.live_item_name = (TextView) convertView.findViewById(R.id.live_item_name);
            holder.live_item_context = (TextView) convertView.findViewById(R.id.live_item_context);
            holder.live_item_xkbnum = (TextView) convertView.findViewById(R.id.live_item_xkbnum);

            holder.live_item_noappointment = (TextView) convertView.findViewById(R.id.live_item_noappointment);
            holder.live_item_appointment = (TextView) convertView.findViewById(R.id.live_item_appointment);
            holder.live_item_live = (TextView) convertView.findViewById(R.id.live_item_live);
            holder.live_item_perimg = (RoundImageView) convertView.findViewById(R.id.live_item_perimg);
            holder.live_item_playback = (TextView) convertView.findViewById(R.id.live_item_playback);

            // The avatar is sized to one sixth of the window width minus 15, e.g. a 1080 px window
            // gives 180 - 15 = 165 px square.
            int width = EduolGetUtil.getWindowsWidth(mcontext);
            holder.live_item_perimg.getLayoutParams().height = (width / 6) - 15;
            holder.live_item_perimg.getLayoutParams().width = (width / 6) - 15;
            holder.live_item_perimg.requestLayout();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The teacher picture name is appended to a fixed base URL and loaded with the
        // application-wide display options.
        imageLoader.displayImage(BcdStatic.URL_UrlitemImgs + livelist.get(position).getTeacherPic(), holder.live_item_perimg, DemoApplication.getInstance().options());

        // Concatenating an empty string turns the title into a String, so a null title shows as
        // the text null.
        holder.live_item_name.setText(livelist.get(position).getTitle() + "");

        // Teacher name, three spaces, then the begin and end times, each formatted by formatstring
        // with a different boolean flag.
        holder.live_item_context.setText(livelist.get(position).getTeacherName() + "   " + EduolGetUtil.formatstring(livelist.get(position).getbTime(), true) + " ~ " + EduolGetUtil.formatstring(livelist.get(position).geteTime(), false));

        // A price of zero marks the lesson as free to book.
        if (livelist.get(position).getXkwMoney() == 0) {//免费预约
            holder.live_item_xkbnum.setText(mcontext.getResources().getString(R.string.live_free_appointment));
            holder.live_item_xkbnum.setVisibility(View.VISIBLE);

        } else {
            holder.live_item_xkbnum.setVisibility(View.GONE);
        }

        // Rows are recycled, so all four badges are hidden first and the state branch below
        // re-shows only the one that applies.
        holder.live_item_noappointment.setVisibility(View.GONE);
        holder.live_item_appointment.setVisibility(View.GONE);
        holder.live_item_live.setVisibility(View.GONE);
        holder.live_item_playback.setVisibility(View.GONE);

        Integer sid = livelist.get(position).getCourseId();

        // Scans the purchased course ids for this row's course id and stops at the first match.
        if (ord != null && ord.getCourseIdList() != null) {
            Integer[] cids = ord.getCourseIdList();
            for (Integer c :
                    cids) {
                if (c.equals(sid)) {
                    isvbuy = true;
                    break;
                } else {
                    isvbuy = false;
                }
            }
        } else {
            isvbuy = false;
        }

        // State codes follow the inline notes: 1 upcoming, 2 live, 3 ended, 4 playback.
        if (livelist.get(position).getState().equals(1)) { //即将开始

            // The reserve badge is shown only when the lesson has no booking entry, its course is
            // not purchased and it is not free; in that case both the badge and the whole row open
            // the unlock dialog.
            if (vmap.get(livelist.get(position).getId() + "") == null && !isvbuy && livelist.get(position).getXkwMoney() != 0) {//无预约且该课程未解锁
                holder.live_item_noappointment.setVisibility(View.VISIBLE);
                holder.live_item_noappointment.setText(mcontext.getString(R.string.main_reservation_broadcast));
                holder.live_item_noappointment.setOnClickListener(new YuOnClick(livelist.get(position), holder.live_item_appointment));
                convertView.setOnClickListener(new YuOnClick(livelist.get(position), holder.live_item_appointment));

            } else {
                // Booked, purchased or free lessons show the booked badge; the row click only
                // shows a toast, and only when the user's order detail has a non-empty end time.
                holder.live_item_noappointment.setVisibility(View.GONE);
                holder.live_item_appointment.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        User user = DemoApplication.getInstance().getAccount();
                        if (user != null && user.getOrderDetial() != null && user.getOrderDetial().getEtime() != null && !user.getOrderDetial().getEtime().equals("")) {
                            BUG.showToast(DemoApplication.getInstance().getString(R.string.live_start));
                        }
                    }
                });
            }

        } else if (livelist.get(position).getState().equals(2)) {// 直播中
            // Live lessons show the live badge and start the room login flow on row click.
            holder.live_item_live.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new YYOnClick(livelist.get(position)));
        } else if (livelist.get(position).getState().equals(3)) { //已经结束
            // Ended lessons reuse the reserve badge with different text, and both it and the row
            // open the ended dialog.
            holder.live_item_noappointment.setVisibility(View.VISIBLE);
            holder.live_item_noappointment.setText(mcontext.getString(R.string.main_over_broadcast));
            holder.live_item_noappointment.setOnClickListener(new HasEndOnClick());
            convertView.setOnClickListener(new HasEndOnClick());
        } else if (livelist.get(position).getState().equals(4)) { //回放
            // Playback lessons show the playback badge and check purchase status on click.
            holder.live_item_playback.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new HuifClick(livelist.get(position)));
        }

        return convertView;
    }

    /**
     * Same test as the loop in getView, but evaluated at click time for a given course, so it does
     * not depend on which row was bound last.
     */
    private boolean isCourseBought(Integer courseId) {
        if (ord != null && ord.getCourseIdList() != null) {
            for (Integer c : ord.getCourseIdList()) {
                if (c.equals(courseId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests a login for the live room, and parseJson handles the reply. The loading dialog
     * shown by YYOnClick is dismissed on a successful parse, a network error or a malformed reply.
     */
    private void getLiveVideo(String roomid, String nickname, final VideoTeach videoTeach) {
        // The login URL combines the room id and nickname with a fixed password string and a fixed
        // trailing argument of 1.
        final String url = MainConsts.getLiveLogInUrl(roomid, "LIVE_PASSWORD_PLACEHOLDER", nickname, 1);

        HttpRequest rq = new HttpRequest();
        rq.setRequestListener(new HttpRequest.IHttpRequestListener() {

            @Override
            public void onRequestCompleted(String rs) {
                // The reply is handled by parseJson, which is also responsible for dismissing the
                // loading dialog.
                parseJson(rs, videoTeach);
            }

            @Override
            public void onIOError(String url) {
                // A network failure only closes the loading dialog; nothing else tells the user.
                spdialog.dismiss();
            }
        });
        rq.sendRequestWithGET(url);
    }

    /**
     * A reply with code 0 yields data.access_token, which is passed with the lesson to
     * LiveNativeActivity; a missing data object makes optString throw, and the catch below
     * dismisses the dialog.
     */
    private void parseJson(String json, VideoTeach videoTeach) {
        try {
            JSONObject jobj = new JSONObject(json);
            int rs = jobj.getInt("code");

            if (rs == 0) {
                JSONObject data = jobj.optJSONObject("data");
                String token = data.optString("access_token");
                if (token != null) {
                    Intent intent = new Intent();
                    intent.setClass(mcontext, LiveNativeActivity.class);
                    intent.putExtra("token", token);
                    intent.putExtra("videoTeach", videoTeach);
                    // Request code 1 lets the hosting Activity recognise the return from the live
                    // room.
                    mcontext.startActivityForResult(intent,1);
                    spdialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            spdialog.dismiss();
        }
    }

    /**
     * Calls LookLive with mode 2 for playback and, on any response, opens PlayBlackAct with the
     * lesson id, title and video URL; errors are ignored.
     */
    private void lookLive(final User user, final VideoTeach videoTeach) {
        EduolGetUtil.LookLive(mcontext, videoTeach.getRoomId(), user.getAccount(), "user", 2, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                mcontext.startActivity(new Intent(mcontext, PlayBlackAct.class).putExtra("sectionid", String.valueOf(videoTeach.getId())).putExtra("Videotitle", videoTeach.getTitle()).putExtra("VideoUrl", videoTeach.getVideoUrl()));
            }
        });
    }

    /**
     * Handles the reserve badge and row of an unbooked paid lesson by offering to unlock the
     * course.
     */
    private class YuOnClick implements View.OnClickListener {
        TextView live_item_appointment;
        VideoTeach videoTeach;
        User user;

        public YuOnClick(VideoTeach videoTeach, TextView live_item_appointment) {
            this.live_item_appointment = live_item_appointment;
            this.videoTeach = videoTeach;
        }

        @Override
        public void onClick(View v) {
            user = DemoApplication.getInstance().getAccount();
            String title = mcontext.getString(R.string.eg_unlock_course);
            String confirmtext = mcontext.getString(R.string.Unlocked);
            String cancletext = mcontext.getString(R.string.cancel);

            confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Confirming opens the package screen with request code 9 so the host Activity
                    // can react when it returns.
                    mcontext.startActivityForResult(new Intent(mcontext,
                            TaoCanActivity.class), 9);
                    sweetAlertDialog.dismiss();
                }
            };
            canclListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };

            SweetAlertDialog alerdialog = EduolGetUtil.EduAlertDialog(mcontext, title, cancletext, confirmtext, canclListener, confirmListener);
            // Tapping outside the dialog closes it, the same as cancel.
            alerdialog.setCanceledOnTouchOutside(true);
            alerdialog.show();

        }
    }

    /**
     * Starts a live session: LookLive with mode 1 first, then the room login once it returns a
     * non-empty response.
     */
    private class YYOnClick implements View.OnClickListener {

        VideoTeach videoTeach;

        public YYOnClick(VideoTeach videoTeach) {
            this.videoTeach = videoTeach;
        }

        @Override
        public void onClick(View v) {
            final User user = DemoApplication.getInstance().getAccount();
            // Without a logged-in account the click does nothing.
            if (user == null) {
                return;
            }
            EduolGetUtil.LookLive(mcontext, this.videoTeach.getRoomId(), user.getAccount(), "user", 1, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (response != null && !response.equals("")) {
                        // The account is checked again because this callback runs after an
                        // asynchronous request, and its nickname is used for the login.
                        if (DemoApplication.getInstance().getAccount() != null) {
                            spdialog.show();
                            String nickname = DemoApplication.getInstance().getAccount().getNickName();
                            getLiveVideo(videoTeach.getRoomId(), nickname, videoTeach);
                        }

                    }
                }
            });
        }
    }

    /**
     * Plays a recording when the course is purchased or the lesson is free; otherwise it offers
     * the same unlock dialog as YuOnClick.
     */
    private class HuifClick implements View.OnClickListener {
        VideoTeach videoTeach;

        public HuifClick(VideoTeach videoTeach) {
            this.videoTeach = videoTeach;
        }

        @Override
        public void onClick(View v) {
            User user = DemoApplication.getInstance().getAccount();
            // Uses isCourseBought instead of isvbuy because isvbuy holds the value of whichever
            // row was bound last.
            if (isCourseBought(videoTeach.getCourseId()) || videoTeach.getXkwMoney() == 0) {
                // A free or purchased lesson still needs a logged-in user, since lookLive sends
                // the account name.
                if (user != null)
                    lookLive(user, this.videoTeach);
            } else {
                String title = mcontext.getString(R.string.eg_unlock_course);
                String confirmtext = mcontext.getString(R.string.Unlocked);
                String cancletext = mcontext.getString(R.string.cancel);

                confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mcontext.startActivityForResult(new Intent(mcontext,
                                TaoCanActivity.class), 9);
                        sweetAlertDialog.dismiss();
                    }
                };
                canclListener = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };

                SweetAlertDialog alerdialog = EduolGetUtil.EduAlertDialog(mcontext, title, cancletext, confirmtext, canclListener, confirmListener);
                alerdialog.setCanceledOnTouchOutside(true);
                alerdialog.show();
            }


        }
    }

    /**
     * Shows the ended-broadcast dialog, whose confirm button points the user to WeChat.
     */
    private class HasEndOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String title = mcontext.getString(R.string.main_end_broadcast);
            String content = mcontext.getString(R.string.live_end_user_sure);
            String confirmtext = mcontext.getString(R.string.live_end_open_chat);
            canclListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
            confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // When WeChat is available, a toast is shown and a string resource is passed
                    // to OpenWeChatByClipboard; otherwise a toast only reports that it is not
                    // installed.
                    if (EduolGetUtil.isWeixinAvilible()) {
                        BUG.showToast(mcontext, DemoApplication.getInstance().getString(R.string.about_public_copy));
                        EduolGetUtil.OpenWeChatByClipboard(mcontext, DemoApplication.getInstance().getString(R.string.about_no_public_number));
                    } else {
                        BUG.showToast(mcontext, DemoApplication.getInstance().getString(R.string.about_public_installation));
                    }
                    sweetAlertDialog.dismiss();
                }
            };

            // The cancel text comes straight from resources here, unlike the unlock dialogs, which
            // read it into a local first.
            SweetAlertDialog alerdialog = EduolGetUtil.EduAlertDialog(mcontext, title, mcontext.getString(R.string.cancel), confirmtext, canclListener, confirmListener);
            alerdialog.setContentText(content);
            alerdialog.setCanceledOnTouchOutside(true);
            alerdialog.show();
        }
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip findViewById; all eight fields
     * are set when a row is inflated.
     */
    private class ViewHolder {
        TextView live_item_live;
        TextView live_item_xkbnum;
        TextView live_item_noappointment;
        TextView live_item_appointment;
        TextView live_item_name;
        RoundImageView live_item_perimg;
        TextView live_item_playback;
        TextView live_item_context;
    }
}

/*
 * Binds a list of course comments into rows that show avatar, author, text, like count, date and
 * nested replies, and it handles liking a comment. getView reuses row views through a ViewHolder
 * stored as the row's tag, so each bind must reset any state a recycled row may carry: the avatar
 * image, the like button state and the replies container. Each bind attaches a fresh ZanOnClick
 * holding that row's comment and count view. A click either posts the like and updates the row at
 * once, or, with no signed-in account, offers a login dialog.
 */
package com.elnovik.eduol.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.socialize.utils.ContextUtil;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.entity.AppComment;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.img.RoundImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseCommentListAdt extends BaseAdapter {
    /**
     * An Activity rather than a plain Context, because it supplies the inflater for reply rows and
     * is the one that calls startActivityForResult for login.
     */
    private Activity mcontext;
    private LayoutInflater inflater;
    /**
     * The backing list, read by position on every adapter call and replaced only through
     * changeData.
     */
    List<AppComment> prList;
    ImageLoader imageLoader;
    /**
     * Holds the row being bound. It is overwritten at the start of each getView, so it only means
     * something during that call.
     */
    ViewHolder holder = null;
    long lastClick = 0;
    /** Ids of the comments liked here; their button stays liked and disabled on every rebind. */
    Set<Integer> likedIds = new HashSet<Integer>();

    /**
     * Cached child views of one row, plus the like button's original background so a recycled row
     * can be put back to the unliked look.
     */
    public class ViewHolder {
        TextView ccommt_uname;
        TextView ccommt_context;
        TextView ccommt_date;
        TextView ccommt_zand;
        TextView ccommt_zannum;
        RoundImageView ccommt_perimg;
        LinearLayout ccommt_listrepleyview;
        Drawable zandBackground;
    }

    public CourseCommentListAdt(Activity mcontext, List<AppComment> list) {
        super();
        this.mcontext = mcontext;
        inflater = LayoutInflater.from(mcontext);
        this.prList = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return prList.size();
    }

    @Override
    public Object getItem(int i) {
        return prList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.course_comment_item, viewGroup, false);
            holder.ccommt_uname = (TextView) convertView.findViewById(R.id.ccommt_uname);
            holder.ccommt_context = (TextView) convertView.findViewById(R.id.ccommt_context);
            holder.ccommt_date = (TextView) convertView.findViewById(R.id.ccommt_date);
            holder.ccommt_zannum = (TextView) convertView.findViewById(R.id.ccommt_zannum);
            holder.ccommt_zand = (TextView) convertView.findViewById(R.id.ccommt_zand);
            holder.ccommt_perimg = (RoundImageView) convertView.findViewById(R.id.ccommt_perimg);
            holder.ccommt_listrepleyview = (LinearLayout) convertView.findViewById(R.id.ccommt_listrepleyview);
            // Captured once at inflation, before any liked background can replace it; later
            // unliked binds put this drawable back.
            holder.zandBackground = holder.ccommt_zand.getBackground();

            //计算头像尺寸
            int perw = EduolGetUtil.getWindowsWidth(mcontext) / 9;
            // The avatar is a square one ninth of the window width, so a 1080 px window gives 120
            // x 120. It is set only on inflation because a recycled row keeps its layout params.
            holder.ccommt_perimg.getLayoutParams().height = perw;
            holder.ccommt_perimg.getLayoutParams().width = perw;
            holder.ccommt_perimg.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //头像显示
        if (prList.get(position).getUser().getSmalImageUrl() != null) {
            imageLoader.displayImage("http://images.example/" + prList.get(position).getUser().getSmalImageUrl(),
                    holder.ccommt_perimg, DemoApplication.getInstance().options());
        } else {
            Drawable drawable = ContextCompat.getDrawable(mcontext, R.drawable.icon_toux);
            // Without a path, any load still pending for this recycled view is cancelled and its
            // image cleared, so an earlier row's avatar cannot land over the default background.
            imageLoader.cancelDisplayTask(holder.ccommt_perimg);
            holder.ccommt_perimg.setImageDrawable(null);
            holder.ccommt_perimg.setBackground(drawable);
        }
        //赞的监听事件
        boolean liked = likedIds.contains(prList.get(position).getId());
        // Enabled state and background are set on every bind, in both directions, because a
        // recycled row may come from a liked comment.
        holder.ccommt_zand.setEnabled(!liked);
        if (liked) {
            holder.ccommt_zand.setBackgroundResource(R.drawable.cmt_zan_true_night);
        } else {
            holder.ccommt_zand.setBackground(holder.zandBackground);
        }
        // A new listener per bind ties the button to this position's comment and count view, not
        // to the row the view held before.
        holder.ccommt_zand.setOnClickListener(new ZanOnClick(prList.get(position), holder.ccommt_zannum));
        //设置评论信息
        holder.ccommt_uname.setText(prList.get(position).getUser().getNickName());
        // Concatenating with an empty string turns numbers, and a null content, into text.
        holder.ccommt_context.setText("" + prList.get(position).getContent());
        holder.ccommt_zannum.setText("" + prList.get(position).getDiggUp());
        // The record time is turned to text and passed to EduolGetUtil.stringformat with a
        // year-month-day pattern.
        holder.ccommt_date.setText("" + EduolGetUtil.stringformat("" + prList.get(position).getRecordTime(), "yyyy-MM-dd"));
        //评论回复显示
        holder.ccommt_listrepleyview.removeAllViews();
        if (prList.get(position).getToAppComment() != null) {
            for (AppComment toAppComment : prList.get(position).getToAppComment()) {
                View replyview = mcontext.getLayoutInflater().inflate(R.layout.course_repley_item, null);
                TextView name = (TextView) replyview.findViewById(R.id.ccommt_reply_item_name);
                TextView uname = (TextView) replyview.findViewById(R.id.ccommt_reply_item_uname);
                TextView context = (TextView) replyview.findViewById(R.id.ccommt_reply_item_context);
                // In each reply row, uname shows the parent comment's author and name shows the
                // reply's author.
                uname.setText("" + prList.get(position).getUser().getNickName());
                name.setText("" + toAppComment.getUser().getNickName());
                context.setText("" + toAppComment.getContent());
                holder.ccommt_listrepleyview.addView(replyview);
            }
        }
        return convertView;
    }

    /**
     * Only swaps the list reference. The list view shows the new data once notifyDataSetChanged is
     * called on this adapter.
     */
    public void changeData(List<AppComment> prList) {
        this.prList = prList;
    }

    /**
     * Click handler for one row's like button, holding the comment and the count view it updates.
     */
    public class ZanOnClick implements View.OnClickListener {
        AppComment appComment;
        TextView ccommt_zannum;

        public ZanOnClick(AppComment appComment, TextView ccommt_zannum) {
            super();
            this.appComment = appComment;
            this.ccommt_zannum = ccommt_zannum;
        }

        @Override
        public void onClick(View view) {
            //需要判断是否登录过
            if (DemoApplication.getInstance().getAccount() != null) {
                if (appComment != null) {
                    // Sends the like through EduolGetUtil.PostCourseComt with this comment's id. A
                    // non-empty reply only goes through ReJsonStr, whose result is unused, and
                    // errors are ignored.
                    EduolGetUtil.PostCourseComt(mcontext, 0, "", appComment.getId(), new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (null != response) {
                                if (!response.equals("")) {
                                    EduolGetUtil.ReJsonStr(response);
                                }
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                        }
                    });
                    // The row updates right after the request is sent, without waiting for a
                    // response. The id goes into likedIds so later rebinds keep the button liked
                    // and disabled.
                    likedIds.add(appComment.getId());
                    view.setBackgroundResource(R.drawable.cmt_zan_true_night);
                    view.setEnabled(false);
                    // The count text uses the old value plus one before setDiggUp stores it: 4
                    // shows 5 and stores 5. Because the new value is stored in the comment, a
                    // later rebind shows the new count.
                    ccommt_zannum.setText("" + (appComment.getDiggUp() + 1));
                    appComment.setDiggUp(appComment.getDiggUp() + 1);
                }
            } else {
                SweetAlertDialog.OnSweetClickListener closeListener = new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                SweetAlertDialog.OnSweetClickListener loginListener = new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Login opens for a result with request code 10 on the hosting activity,
                        // so that activity's onActivityResult receives the outcome.
                        mcontext.startActivityForResult(
                                new Intent(ContextUtil.getContext(), LoginAct.class), 10);
                        sweetAlertDialog.dismiss();
                    }
                };
                // The dialog's close button only dismisses it, while the login button also opens
                // the login screen.
                EduolGetUtil.EduAlertDialog(mcontext, "您需要登录，才能点赞哦！", "关闭",
                        "登录", closeListener,
                        loginListener).show();
            }
        }
    }
}

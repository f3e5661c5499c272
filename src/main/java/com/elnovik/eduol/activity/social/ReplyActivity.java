/*
 * Shows one topic as a header, lists the replies to it and lets the user post a new reply.
 * initData reads the Topic, SocialType and TeacherType extras, then LoadviewRelpy fills the header
 * either from the topic itself or, when teacherType is set, from the first entry of its
 * getAskUserReplyList, and passes that item's id to GetRelpy. resultCallback replaces topicList
 * and the adapter with the fetched replies, while a click on reply_rp posts to the same target and
 * puts the returned reply at the head of topicList.
 */
package com.elnovik.eduol.activity.social;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.adt.ReplyMoreListAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IQuestion;
import com.elnovik.eduol.dao.impl.QuestionImpl;
import com.elnovik.eduol.entity.Topic;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.img.RoundImageView;
import com.elnovik.eduol.util.message.BUG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyActivity extends BaseActivity {

    @BindView(R.id.reply_back)
    View reply_back;
    @BindView(R.id.reply_ques)
    EditText reply_ques;
    @BindView(R.id.reply_rp)
    TextView reply_rp;
    @BindView(R.id.ccommt_uname)
    TextView reply_name;
    @BindView(R.id.ccommt_perimg)
    RoundImageView reply_image;
    @BindView(R.id.ccommt_context)
    TextView reply_context;
    @BindView(R.id.ccommt_date)
    TextView reply_time;

    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_listviewo;
    @BindView(R.id.like)
    LinearLayout like;

    IQuestion iqQuestion = new QuestionImpl();

    ReplyMoreListAdt myadt;

    /**
     * When the extra is null the header stays empty and neither loading nor posting happens.
     */
    Topic topic;
    String socialType;
    /**
     * When true, the first reply of the topic, not the topic, is shown, listed and replied to.
     */
    boolean teacherType;
    List<Topic> topicList;
    Map<String, String> pMap = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        topic = (Topic) getIntent().getSerializableExtra("Topic");
        socialType = getIntent().getStringExtra("SocialType");
        teacherType = getIntent().getBooleanExtra("TeacherType",false);
        // The avatar is a square one ninth of the window width, e.g. 1080 px gives 120 px.
        int widthPixels = EduolGetUtil.getWindowsWidth(this);
        reply_image.getLayoutParams().height = widthPixels / 9;
        reply_image.getLayoutParams().width = widthPixels / 9;
        reply_image.requestLayout();
        reply_ques.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The like panel is hidden but still takes up its space.
        like.setVisibility(View.INVISIBLE);
        LoadviewRelpy();
    }

    //监听点击
    @OnClick({R.id.reply_back,
            R.id.reply_rp})
    void clicked(View v) {
        if (v.getId() == R.id.reply_back) {
            finish();
        } else if (v.getId() == R.id.reply_rp) {//回复
            // Disabled before validation; both branches below re-enable it.
            reply_rp.setEnabled(false);
            // Requires non-blank text and a topic.
            if (!reply_ques.getText().toString().trim().equals("")&topic!=null) {
                int topicId;
                int userId;
                // The target id and user id come from the first reply in teacher mode, otherwise
                // from the topic and its author; teacher mode needs at least one reply in the
                // list.
                if(teacherType){
                    topicId=topic.getAskUserReplyList().get(0).getId();
                    userId=topic.getAskUserReplyList().get(0).getUser().getId();
                } else{
                    topicId=topic.getId();
                    userId=topic.getUser().getId();
                }
                // Uses the socialType from the intent, so the reply goes to the same kind of
                // thread that was loaded.
                EduolGetUtil.PostRelpy(this, socialType, topicId, reply_ques.getText().toString().trim(), userId, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        reply_rp.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.equals("")) {
                            int code = EduolGetUtil.ReJsonStr(response);
                            if (code == 1) {
                                reply_ques.setText("");
                                // myadt is null when no reply list was loaded, so a new list and
                                // adapter are built; otherwise the reply is added to the list the
                                // adapter already holds.
                                if (myadt != null) {
                                    // The whole response is parsed as a single Topic.
                                    topicList.add(0,iqQuestion.GetTopic(response));
                                    myadt.notifyDataSetChanged();
                                } else {
                                    topicList = new ArrayList<>();
                                    topicList.add(0,iqQuestion.GetTopic(response));
                                    myadt = new ReplyMoreListAdt(ReplyActivity.this, topicList);
                                    waterdrop_listviewo.setAdapter(myadt);
                                }
                            }
                        }
                        // Re-enabled whatever the response body or code.
                        reply_rp.setEnabled(true);
                    }
                });
            } else {
                BUG.ShowMessage(this,"不能为空！",1);
                reply_rp.setEnabled(true);
            }
        }
    }

    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.getCurrentFocus() != null) {
            /**点击空白位置 隐藏软键盘*/
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void LoadviewRelpy() {
        if (topic != null) {
            if (!teacherType) {
                // Without a user the name and avatar stay unset, but time and content are still
                // filled.
                if (topic.getUser() != null) {
                    reply_name.setText(topic.getUser().getNickName());
                    ImageLoader.getInstance().displayImage("http://images.example/" + topic.getUser().getSmalImageUrl(),
                            reply_image, DemoApplication.getInstance().options());
                }
                // Formatted time, three spaces, then "来自" and the user's address.
                reply_time.setText(EduolGetUtil.TimeFormat(topic.getRecordTime()) + "   来自" + topic.getUserAddr());
                reply_context.setText(topic.getTitle());
                GetRelpy(topic.getId());
            } else {
                reply_name.setText(topic.getAskUserReplyList().get(0).getUser().getNickName());
                ImageLoader.getInstance().displayImage("http://images.example/" + topic.getAskUserReplyList().get(0).getUser()
                        .getSmalImageUrl(), reply_image, DemoApplication.getInstance().options());
                reply_time.setText(EduolGetUtil.TimeFormat(topic.getAskUserReplyList().get(0).getRecordTime()) + "   来自" + topic.getAskUserReplyList().get(0).getUserAddr());
                reply_context.setText(topic.getAskUserReplyList().get(0).getContent());
                // The list is fetched for the reply's own id, not the topic's.
                GetRelpy(topic.getAskUserReplyList().get(0).getId());
            }
        }
    }

    /**
     * 获取所有回复问题
     */
    public void GetRelpy(int topicId) {
        // Without a topic, or when offline, nothing is requested and the list stays empty.
        if (topic != null) {
            pMap = new HashMap<>();
            pMap.put("socialType", socialType);
            pMap.put("topicId", topicId +
                    "");
            if (EduolGetUtil.isNetWorkConnected(this)) {
                iqQuestion.QuestionMethods(BcdStatic.EduGetReplyList, pMap, resultCallback);
            }
        }
    }

    /**
     * 获取回复列表返回的结果
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        // Failures leave the current list as it is.
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            if (response != null && !response.equals("")) {
                int code = EduolGetUtil.ReJsonStr(response);
                if (code == 1) {
                    // On code 1 the list is replaced wholesale by the parsed "V" array with a new
                    // adapter; a null parse keeps the previous list.
                    topicList = iqQuestion.GetTopicList(EduolGetUtil.ReJsonVstr(response, "V"));
                    if (topicList != null) {
                        myadt = new ReplyMoreListAdt(ReplyActivity.this, topicList);
                        waterdrop_listviewo.setAdapter(myadt);
                    }
                }

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 实现类，用以实例化当前layout
     */
    @Override
    protected int getResViewId() {
        return R.layout.eduol_reply;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}

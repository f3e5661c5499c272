/*
 * Shows one short-answer question: its rich-text stem and analysis, answer statistics, a
 * 200-character answer box and a list of up to three user questions about it. newInstance packs
 * the question, any saved answer and a pager flag into arguments that onCreate unpacks;
 * onCreateView builds the page and then ReFragmentView restores a saved answer. Submitting stores
 * a SaveProblem in DemoApplication and then either reveals the reference answer through
 * RefreshView or advances each non-null static pager of the test screens. RefreshView calls
 * LoadPerview, which fetches three questions into topics for loadWenview to render, and
 * PostReleaseRelpy keeps that list at three. The hidden zt_choose view serves as a loaded flag: it
 * stays disabled until a fetch gets a response.
 */
package com.elnovik.eduol.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.EbooksActivity;
import com.elnovik.eduol.activity.book.ZuotiDataView;
import com.elnovik.eduol.activity.problem.ChallordayZproblemAct;
import com.elnovik.eduol.activity.problem.TheTestActivity;
import com.elnovik.eduol.activity.problem.ZcollectionOrDelAct;
import com.elnovik.eduol.activity.problem.ZgroupsActivity;
import com.elnovik.eduol.activity.problem.ZproblemActivity;
import com.elnovik.eduol.activity.social.AskQuestionsAct;
import com.elnovik.eduol.activity.social.ReplyActivity;
import com.elnovik.eduol.dao.IQuestion;
import com.elnovik.eduol.dao.impl.QuestionImpl;
import com.elnovik.eduol.entity.Book;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.Topic;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager.ResultCallback;
import com.elnovik.eduol.util.img.RoundImageView;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.rictextview.XRichText;
import com.elnovik.eduol.util.ui.FeedbackPopMenu;
import com.elnovik.eduol.util.ui.ImageDialog;
import com.elnovik.eduol.util.ui.LoadingHelper;
import com.elnovik.eduol.util.ui.LoadingHelper.LoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目作答页面
 */
public class ZtiAnswerFragment extends Fragment implements OnClickListener {
    //区分 需要还是选题  已选；
    public SaveProblem saveplm;
    /**
     * Screen width in pixels, read in onCreateView and used to size the retry icon.
     */
    int dyswidth;
    View view;
    Course couresid;
    List<Book> teList;
    /**
     * Progress dialog for a posted question; it is recreated on each post and dismissed in both
     * callbacks.
     */
    SpotsDialog spdialog;
    //用于框图显示
    LinearLayout zuoti_pernView;
    //公共问题集合
    List<Topic> topics;
    /**
     * Question input of the reply section, looked up again on every post.
     */
    EditText zuodome_ques;
    Video videosteList;
    /**
     * Drives the loading, empty and error states of the view added to zuoti_pernView; its retry
     * button reruns LoadPerview.
     */
    LoadingHelper lohelper;
    QuestionLib questionLib;
    /**
     * When true, ReFragmentView also opens the analysis and question sections for a restored
     * answer.
     */
    boolean ispager = false;

    /**
     * A null saveplm means there is no answer to restore; the bundle keys must match those read
     * back in onCreate.
     */
    public static ZtiAnswerFragment newInstance(QuestionLib sign, SaveProblem saveplm, boolean ispager) {
        ZtiAnswerFragment zti = new ZtiAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("QuestionLib", sign);
        bundle.putSerializable("SaveProblem", saveplm);
        bundle.putBoolean("IsPager", ispager);
        zti.setArguments(bundle);
        return zti;
    }

    /**
     * Shared loader and options, used for avatars and for looking up cached images when a
     * rich-text image is tapped.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = DemoApplication.getInstance().options();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps questionLib, topics and the other fields across
        // configuration changes instead of rebuilding them.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Unpacks what newInstance stored, under the same keys.
        Bundle bundle = this.getArguments();
        questionLib = (QuestionLib) bundle.getSerializable("QuestionLib");
        saveplm = (SaveProblem) bundle.getSerializable("SaveProblem");
        ispager = bundle.getBoolean("IsPager");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        //当前屏幕宽度
        dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
        view = inflater.inflate(R.layout.eduol_zuodome_item, container, false);
        view.findViewById(R.id.activity_prepare_test_wrongLayout);
        //问答容器
        zuoti_pernView = (LinearLayout) view.findViewById(R.id.zuoti_pernView);
        // The layout is shared with choice questions, so the radio buttons and zt_choose are
        // hidden and the short-answer block is shown.
        view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setVisibility(View.GONE);
        view.findViewById(R.id.zuoti_short_answer_questions).setVisibility(View.VISIBLE);
        view.findViewById(R.id.zt_choose).setVisibility(View.GONE);
        EditText zuoti_content = (EditText) view.findViewById(R.id.zuoti_content);
        // Answers are capped at 200 characters here, and onClick also requires at least 5 after
        // trimming.
        zuoti_content.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)    //最大200字符
        });
        TextView zuoti_quessubmit = (TextView) view.findViewById(R.id.zuoti_quessubmit);
        XRichText prepare_test_question = (XRichText) view.findViewById(R.id.prepare_test_question);
        // The stem is rendered as HTML: the type name in blue parentheses, then the title, then
        // the score in small gray text with the 分 suffix, e.g. a score of 10 ends in (10分).
        prepare_test_question.callback(textCallback).text("<font color=\"#2b89e9\">(" + questionLib.getQuestionType().getName() + ")</font>" + questionLib.getQuestionTitle() + "<font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>");
        XRichText zt_analyze = (XRichText) view.findViewById(R.id.zt_resolution);
        zt_analyze.callback(textCallback).text("<font>" + questionLib.getAnalyzeWord() + "</font>");

        RatingBar zt_appraise = (RatingBar) view.findViewById(R.id.zt_appraise);
        // Difficulty is truncated to an int for the star rating.
        zt_appraise.setRating(questionLib.getDifficulty().intValue());
        //有多少人做过
        TextView zt_peoplestvie = (TextView) view.findViewById(R.id.zt_peoplehave);
        TextView zt_pcorrect = (TextView) view.findViewById(R.id.zt_correct);
        XRichText zt_reference = (XRichText) view.findViewById(R.id.zt_reference);
        zt_reference.setEnabled(true);
        zt_reference.setClickable(true);
        //有多少人做过
        int peoplenm = 4800 + questionLib.getAnsweredCount();
        zt_peoplestvie.setText("有" + peoplenm + "人做过，", TextView.BufferType.SPANNABLE);
        zt_pcorrect.setText("平均正确率为" + questionLib.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);
        // The offsets 1 and 6 are the lengths of the labels 有 and 平均正确率为 that precede the numbers.
        EduolGetUtil.SetSpann(getActivity(), zt_peoplestvie, 1, "有" + peoplenm, R.color.ac_pwelfmxz, 16);
        EduolGetUtil.SetSpann(getActivity(), zt_pcorrect, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.ac_pwelfmxz, 16);
        //提交
        zuoti_quessubmit.setOnClickListener(this);
        // Both branches leave zt_choose disabled; LoadPerview reads a disabled zt_choose as not
        // yet loaded and enables it once a response arrives.
        if (ispager) {
            view.findViewById(R.id.zt_choose).setEnabled(false);
        } else {
            view.findViewById(R.id.zt_choose).setEnabled(false);
        }
        // This loading/failure view is the first child of zuoti_pernView and holds the
        // LoadingHelper states for the question list.
        View loadView = getActivity().getLayoutInflater().inflate(R.layout.eduol_loading_failure, null);
        TextView pshvzuoti = (TextView) loadView.findViewById(R.id.loading_prompt_text);
        pshvzuoti.setTextSize(12);
        ImageView prompt_refresh = (ImageView) loadView.findViewById(R.id.prompt_refresh);
        // The retry icon is one fifth of the screen width, e.g. 216 px on a 1080 px screen.
        prompt_refresh.getLayoutParams().height = dyswidth / 5;
        prompt_refresh.getLayoutParams().width = dyswidth / 5;
        prompt_refresh.requestLayout();
        zuoti_pernView.addView(loadView);
        lohelper = new LoadingHelper(getActivity(), loadView.findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingListener() {
            @Override
            public void OnRetryClick() {
                LoadPerview();
            }

        });
        //专家解析
        TextView textView = (TextView) view.findViewById(R.id.activity_prepare_test_mroe);
        // The expert-analysis entry appears only when the question has situation data with
        // content.
        if (questionLib.getSituationData() != null && questionLib.getSituationData().getContent() != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new Situatclick());
        } else {
            textView.setVisibility(View.GONE);
        }
        // The reply button carries no topic; ZuotiReply routes it by id to PostReleaseRelpy.
        view.findViewById(R.id.zuodome_rp).setOnClickListener(new ZuotiReply(null));
        //错题报告
        view.findViewById(R.id.error).setOnClickListener(new Situatclick());
        //本地缓存
        ReFragmentView();
        return view;
    }

    /**
     * 加载该题的提问列表
     */
    public void LoadPerview() {
        // Called from RefreshView and the retry button; with no view there is nothing to fill.
        if (view == null) {
            return;
        }
        // An enabled zt_choose means a response already came back, so repeat calls neither reload
        // nor duplicate rows.
        if (view.findViewById(R.id.zt_choose).isEnabled() == true) {
            return;
        }
        //提问的问题
        topics = new ArrayList<>();
        // Requests the first page of three faq entries for this question; that page size matches
        // the cap kept by PostReleaseRelpy and the 查看更多 check in loadWenview.
        pMap = new HashMap<>();
        pMap.put("socialType", "faq");
        pMap.put("questionId", "" + questionLib.getId());
        pMap.put("pageIndex", "1");
        pMap.put("pageSize", "3");
        // Without a network no request is made and the loading view is left as it is.
        if (EduolGetUtil.isNetWorkConnected(getActivity())) {
            iqQuestion.QuestionMethods(BcdStatic.EduGetUserSocialList, pMap, new ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    lohelper.ShowError("");
                }

                @Override
                public void onResponse(String response) {
                    if (response != null && !response.equals("")) {
                        String rows = EduolGetUtil.ReJsonVstr(response, "rows");
                        // An empty rows array shows the empty-data message; otherwise the parsed
                        // topics are appended and rendered.
                        if (!rows.equals("[]") && iqQuestion.GetTopicList(rows) != null) {
                            if (iqQuestion.GetTopicList(rows) != null) {
                                topics.addAll(iqQuestion.GetTopicList(rows));
                            }
                            loadWenview();
                            lohelper.HideLoading(View.GONE);
                        } else {
                            lohelper.ShowEmptyData("没有提问哦！");
                        }
                        // Any non-empty response marks the list as loaded, including the empty
                        // case, while errors leave it open to retry.
                        view.findViewById(R.id.zt_choose).setEnabled(true);
                    } else {
                        lohelper.ShowError("");
                    }
                }
            });
            // The loading state is shown after the request is handed to iqQuestion.
            lohelper.ShowLoading();
        }
    }

    /**
     * 回复改提问
     */
    public void PostReleaseRelpy(final View zuodome_rp) {
        // Needs non-blank text of at least 5 characters; the button then stays disabled until a
        // callback re-enables it, which blocks double posts.
        zuodome_ques = (EditText) view.findViewById(R.id.zuodome_ques);
        if (!zuodome_ques.getText().toString().trim().equals("")) {
            if (zuodome_ques.getText().toString().length() < 5) {
                BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
                return;
            }
            zuodome_rp.setEnabled(false);
            // A course id that fails CourseIdIsOk ends the post and re-enables the button.
            Integer CourseId = EduolGetUtil.getCourseIdForApplication();
            if (!EduolGetUtil.CourseIdIsOk(CourseId)) {
                zuodome_rp.setEnabled(true);
                return;
            }
            spdialog = new SpotsDialog(getActivity());
            spdialog.show();
            // Posts as faq with the course, chapter, trimmed text, current account id and question
            // id.
            EduolGetUtil.PostReleaseRelpy(getActivity(), "faq", CourseId, questionLib.getChapterId(), zuodome_ques.getText().toString().trim(), DemoApplication.getInstance().getAccount().getId(), questionLib.getId(), new ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    zuodome_rp.setEnabled(true);
                    spdialog.dismiss();
                    BUG.ShowMessage(getActivity(), "提问失败！", 1);
                }

                @Override
                public void onResponse(String response) {
                    if (response != null && !response.equals("")) {
                        int ReJsonStr = EduolGetUtil.ReJsonStr(response);
                        // Only a status of 1 updates the list; other non-empty statuses just
                        // re-enable the button and close the dialog.
                        if (ReJsonStr == 1) {
                            zuodome_ques.setText("");
                            // Keeps at most three topics, e.g. [A, B, C] plus a new N becomes [N,
                            // A, B].
                            if (topics.size() == 3) {
                                topics.remove(topics.get(topics.size() - 1));
                            }
                            topics.addAll(0, iqQuestion.GetTopicList(EduolGetUtil.ReJsonVstr(response, "V")));
                            // loadWenview only appends, so the container is cleared first, which
                            // also removes the loading view.
                            zuoti_pernView.removeAllViews();
                            loadWenview();
                        }
                    } else {
                        BUG.ShowMessage(getActivity(), "提问失败！", 1);
                    }
                    zuodome_rp.setEnabled(true);
                    spdialog.dismiss();
                }
            });
        } else {
            BUG.ShowMessage(getActivity(), "不能为空！", 1);
        }

    }

    /**
     * Data access for topic lists; pMap holds the request parameters that each LoadPerview call
     * rebuilds.
     */
    IQuestion iqQuestion = new QuestionImpl();
    Map<String, String> pMap = null;

    /**
     * Appends one comment row per entry of topics to zuoti_pernView, and does nothing while the
     * fragment is detached.
     */
    public void loadWenview() {
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < topics.size(); i++) {
            LinearLayout perviewhlet = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.course_comment_item, null);
            perviewhlet.setPadding(0, 0, 0, 10);
            TextView ccommt_uname = (TextView) perviewhlet.findViewById(R.id.ccommt_uname);
            TextView ccommt_context = (TextView) perviewhlet.findViewById(R.id.ccommt_context);
            RoundImageView ccommt_perimg = (RoundImageView) perviewhlet.findViewById(R.id.ccommt_perimg);
            TextView ccommt_date = (TextView) perviewhlet.findViewById(R.id.ccommt_date);
            LinearLayout zuoti_huifu = (LinearLayout) perviewhlet.findViewById(R.id.zuoti_huifu);
            perviewhlet.findViewById(R.id.like).setVisibility(View.INVISIBLE);
            zuoti_huifu.setVisibility(View.VISIBLE);
            //头像大小
            int windowsWidth = EduolGetUtil.getWindowsWidth(getActivity());
            ccommt_perimg.getLayoutParams().height = windowsWidth / 10;
            ccommt_perimg.getLayoutParams().width = windowsWidth / 10;
            ccommt_perimg.requestLayout();
            // A topic without a user gets no avatar or name, only its title and date.
            if (topics.get(i).getUser() != null) {
                imageLoader.displayImage("http://img.example/" + topics.get(i).getUser().getSmalImageUrl(), ccommt_perimg, options);
                ccommt_uname.setText(topics.get(i).getUser().getNickName());
            }
            ccommt_context.setText(topics.get(i).getTitle());
            ccommt_date.setText(EduolGetUtil.TimeFormat(topics.get(i).getRecordTime()));
            zuoti_huifu.setOnClickListener(new ZuotiReply(topics.get(i)));
            // Id 1 marks a whole row, so ZuotiReply opens ReplyActivity for it just as it does for
            // the row's reply link.
            perviewhlet.setId(1);
            perviewhlet.setOnClickListener(new ZuotiReply(topics.get(i)));
            zuoti_pernView.addView(perviewhlet);
        }
        // A full page of three means more may exist, so a 查看更多 link is added; it has no id, so
        // ZuotiReply falls through to AskQuestionsAct.
        if (topics.size() == 3) {
            TextView textview = new TextView(view.getContext());
            textview.setGravity(Gravity.CENTER);
            textview.setText("查看更多");
            textview.setTextColor(getResources().getColor(R.color.pos_txt));
            textview.setBackgroundResource(R.drawable.textviewbg_graysoild);
            textview.setOnClickListener(new ZuotiReply(topics.get(0)));
            textview.setTextSize(12);
            textview.setPadding(0, 8, 0, 8);
            zuoti_pernView.addView(textview);
        }
    }

    /**
     * 答疑跳转
     */
    public class ZuotiReply implements OnClickListener {

        /**
         * The topic the click refers to; null for the reply button.
         */
        Topic topic;

        public ZuotiReply(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            // Taps within 1000 ms of the last accepted one are ignored; lastClick is shared with
            // the outer onClick.
            if (System.currentTimeMillis() - lastClick <= 1000) {
                return;
            }
            lastClick = System.currentTimeMillis();
            // Routing is by view id: a row or its reply link opens the thread, the reply button
            // posts, and any other view, such as 查看更多, opens AskQuestionsAct with the question.
            if (v.getId() == R.id.zuoti_huifu || v.getId() == 1) {
                startActivity(new Intent(getActivity(), ReplyActivity.class).putExtra("Topic", topic).putExtra("SocialType", "faq"));
            } else if (v.getId() == R.id.zuodome_rp) {
                PostReleaseRelpy(v);
            } else {
                startActivity(new Intent(getActivity(), AskQuestionsAct.class).putExtra("QuestionId", questionLib));
            }

        }
    }

    /**
     * Time of the last accepted ZuotiReply tap, in epoch milliseconds.
     */
    long lastClick = 0L;

    @Override
    public void onClick(View view) {
        // Also ignores taps within 1000 ms of the last accepted ZuotiReply tap.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return;
        }
        //提交
        if (view.getId() == R.id.zuoti_quessubmit) {
            // The answer is trimmed and must then be non-empty and at least 5 characters, e.g. "
            // abc " fails as 3 characters.
            String context = ((EditText) this.view.findViewById(R.id.zuoti_content)).getText().toString().trim();
            if (context.equals("")) {
                BUG.ShowMessage(getActivity(), "回答不能为空！", 1);
                return;
            }
            if (context.length() < 5) {
                BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
                return;
            }
            // Hiding and disabling submit also stops RefreshView(false) from reopening the answer
            // for editing.
            this.view.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);
            this.view.findViewById(R.id.zuoti_quessubmit).setEnabled(false);
            this.view.findViewById(R.id.zuoti_content).setEnabled(false);
            // Saves the answer in DemoApplication with chapter id, question id, text, the constant
            // 1 and the score.
            DemoApplication.getInstance().setProblem(new SaveProblem(questionLib.getChapterId(), questionLib.getId(), context, 1, questionLib.getScore()));
            // With TheTestActivity.isanwer at 1 the reference answer is shown in place; otherwise
            // each test screen's static pager that is non-null moves on one page.
            if (TheTestActivity.isanwer == 1) {
                RefreshView(true);
            } else {
                if (TheTestActivity.zuo_vPager != null) {
                    TheTestActivity.zuo_vPager.setCurrentItem(TheTestActivity.zuo_vPager.getCurrentItem() + 1);
                }
                if (ZgroupsActivity.zuo_vPager != null) {
                    ZgroupsActivity.zuo_vPager.setCurrentItem(ZgroupsActivity.zuo_vPager.getCurrentItem() + 1);
                }
                if (ZproblemActivity.zuo_vPager != null) {
                    ZproblemActivity.zuo_vPager.setCurrentItem(ZproblemActivity.zuo_vPager.getCurrentItem() + 1);
                }
                if (ZcollectionOrDelAct.zuo_vPager != null) {
                    ZcollectionOrDelAct.zuo_vPager.setCurrentItem(ZcollectionOrDelAct.zuo_vPager.getCurrentItem() + 1);
                }
                if (ChallordayZproblemAct.zuo_vPager != null) {
                    ChallordayZproblemAct.zuo_vPager.setCurrentItem(ChallordayZproblemAct.zuo_vPager.getCurrentItem() + 1);
                }
            }
        }
    }

    /**
     * 刷新控件显示
     */
    public void RefreshView(boolean isrefresh) {
        if (view == null) {
            return;
        }
        XRichText zt_reference = (XRichText) view.findViewById(R.id.zt_reference);
        // The reference answer is filled in on every call, whether or not its section is visible.
        zt_reference.callback(textCallback).text("<font>参考答案：<br/>" + questionLib.getSubAnswer() + "</font>");
        if (view != null) {
            // True reveals the analysis and question sections and locks the answer; false restores
            // the editable state only while submit is still enabled, that is, while the question
            // is unanswered.
            if (isrefresh) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
                view.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);
                //可编辑性
                view.findViewById(R.id.zuoti_content).setEnabled(false);
            } else {
                //可点击的时候
                if (view.findViewById(R.id.zuoti_quessubmit).isEnabled()) {
                    view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
                    view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.GONE);
                    view.findViewById(R.id.zuoti_quessubmit).setVisibility(View.VISIBLE);
                    //可编辑性
                    view.findViewById(R.id.zuoti_content).setEnabled(true);
                }
            }
            // Both branches then load the question list, which LoadPerview skips once it has
            // loaded.
            LoadPerview();
        }
    }

    /**
     * 本地缓存
     */
    public void ReFragmentView() {
        // A saved answer is shown read-only with submit hidden and disabled; the analysis and
        // question sections open only in pager mode.
        if (saveplm != null) {
            ((EditText) view.findViewById(R.id.zuoti_content)).setText(saveplm.getDidAnswer());
            view.findViewById(R.id.zuoti_content).setEnabled(false);
            view.findViewById(R.id.zuoti_quessubmit).setEnabled(false);
            view.findViewById(R.id.zuoti_quessubmit).setVisibility(View.GONE);
            if (ispager) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求章节视频
     */
    public class SelectVideos implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Asks for the videos of videosteList's type and chapter; errors are ignored.
            EduolGetUtil.VideosChapter(getActivity(), videosteList.getVideoType(), videosteList.getChapterId(), new ResultCallback<String>() {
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

    //专家解析
    public class Situatclick implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Shared by the expert-analysis text and the error-report button, told apart by id;
            // the error report opens FeedbackPopMenu below the fragment's root view.
            if (view.getId() == R.id.activity_prepare_test_mroe) {
                startActivity(new Intent(getActivity(), ZuotiDataView.class).putExtra("QuestionLib", questionLib));
            } else if (view.getId() == R.id.error) {
                new FeedbackPopMenu(getActivity(), questionLib, 1).showAsDropDown(ZtiAnswerFragment.this.view);
            }
        }
    }

    /**
     * 打开章节跳转对应的教材
     */
    public class SelectBoogk implements OnClickListener {
        Book book;

        public SelectBoogk(Book book) {
            this.book = book;
        }

        @Override
        public void onClick(View v) {
            // A book with zero pages does nothing; otherwise EbooksActivity opens with the book,
            // the Relevant flag and the saved bookmark for that book.
            if (book.getPages() != 0) {
                int userBook = DemoApplication.getInstance().getBookmarks(book.getId());
                getActivity().startActivity(new Intent(getActivity(), EbooksActivity.class).putExtra("Book", book).putExtra("Relevant", true).putExtra("UserBook", userBook));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /*图文绘制*/
    XRichText.Callback textCallback = new XRichText.Callback() {
        @Override
        public void onFix(XRichText.ImageHolder holder) {
            // Every image in the stem, analysis and reference answer is centered.
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public void onImageClick(List<String> urlList, int position) {
            List<String> urls = new ArrayList<>();
            // The tapped image is opened from ImageLoader's disk cache as a single-item list.
            File file = imageLoader.getDiskCache().get(urlList.get(position));
            urls.add(file.getPath());
            ImageDialog dialog = new ImageDialog(getActivity(), urls);
            dialog.showAsDropDown(view);
        }


        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

    };
}

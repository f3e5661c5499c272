/*
 * Shows one single-choice question (title, options A to E as rich text, difficulty, answer
 * statistics and analysis) and stores the user's pick as a SaveProblem on the application
 * instance. onCreateView builds the option views into coptions, attaches PagerOnClicked in pager
 * mode or ZuotiOnClicked otherwise, and calls ReFragmentView to replay any saved answer.
 * Answering, or RefreshView, triggers LoadPerview, which fetches up to three "faq" posts for the
 * question that loadWenview renders; PostReleaseRelpy posts a new one and prepends it. The fields
 * topics (null means not yet requested), lastClick and selcheck (a one-second tap guard) and the
 * enabled flag of zt_choose (true once posts have loaded) are shared by all these paths.
 */
package com.elnovik.eduol.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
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
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.Topic;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.img.RoundImageView;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.rictextview.CheckXRichText;
import com.elnovik.eduol.util.rictextview.XRichText;
import com.elnovik.eduol.util.ui.FeedbackPopMenu;
import com.elnovik.eduol.util.ui.ImageDialog;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZtiSingleFragment extends Fragment {
    /**
     * Answer saved earlier for this question; when non-null, ReFragmentView redraws the question
     * as already answered instead of waiting for a tap.
     */
    public SaveProblem saveplm;
    /**
     * Selects the option listener: PagerOnClicked when true, ZuotiOnClicked when false.
     */
    boolean ispager = false;
    /**
     * Window width in pixels, read in onCreateView and used to size the retry image to one fifth
     * of it.
     */
    int dyswidth;
    QuestionLib questionLib;
    View view;
    LoadingHelper lohelper;
    SpotsDialog spdialog;
    /**
     * Holds the loading/failure view first, then one row per fetched post plus an optional
     * trailing row.
     */
    LinearLayout zuoti_pernView;

    EditText zuodome_ques;
    /**
     * Option that the last accepted tap hit; a tap rejected by the one-second guard re-checks this
     * view so the visible choice does not change.
     */
    View selcheck;

    IQuestion iqQuestion = new QuestionImpl();
    /**
     * Null until an answer or RefreshView starts loading; LoadPerview replaces it with a new list
     * that the response and PostReleaseRelpy then fill.
     */
    List<Topic> topics;
    Map<String, String> pMap = null;
    /**
     * Maps option letters to their views, for options whose text is non-null; loops over it skip
     * the other letters even though their listeners are attached.
     */
    Map<String, CheckBox> coptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = DemoApplication.getInstance().options();
    /**
     * Question and analysis callback: a tapped image is looked up by URL in the image loader's
     * disk cache and that file is shown in an ImageDialog; images are centered and links are not
     * handled here.
     */
    XRichText.Callback textCallback = new XRichText.Callback() {
        @Override
        public void onImageClick(List<String> imageUrls, int position) {
            List<String> imagePaths = new ArrayList<>();
            File cacheFile = imageLoader.getDiskCache().get(imageUrls.get(position));
            imagePaths.add(cacheFile.getPath());
            new ImageDialog(getActivity(), imagePaths).showAsDropDown(view);
        }

        @Override
        public void onFix(XRichText.ImageHolder holder) {
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public boolean onLinkClick(final String url) {
            return false;
        }

    };
    /**
     * Callback for option text: images are left-aligned, and taps on images or links do nothing.
     */
    CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {
        @Override
        public void onImageClick(List<String> imageUrls, int position) {
        }

        @Override
        public void onFix(CheckXRichText.ImageHolder holder) {
            holder.setStyle(CheckXRichText.Style.LEFT);
        }

        @Override
        public boolean onLinkClick(final String url) {
            return false;
        }

    };
    /**
     * Time of the last option tap accepted by either answer listener; ZuotiReply also ignores taps
     * made within one second of it.
     */
    long lastClick = 0L;

    /**
     * Packs the arguments under the keys onCreate reads back; both objects go in with
     * putSerializable, so they must be Serializable.
     */
    public static ZtiSingleFragment newInstance(QuestionLib questionLib, SaveProblem plm, boolean ispager) {
        ZtiSingleFragment fragment = new ZtiSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("QuestionLib", questionLib);
        bundle.putSerializable("SaveProblem", plm);
        bundle.putBoolean("IsPager", ispager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment is retained across configuration changes, so its fields, including
        // saveplm, survive while the view is rebuilt; topics is reset with each new view.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The keys here must match those written in newInstance.
        questionLib = (QuestionLib) arguments.getSerializable("QuestionLib");
        saveplm = (SaveProblem) arguments.getSerializable("SaveProblem");
        ispager = arguments.getBoolean("IsPager");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
        view = inflater.inflate(R.layout.eduol_zuodome_item, container, false);
        zuoti_pernView = (LinearLayout) view.findViewById(R.id.zuoti_pernView);
        LinearLayout llRadioBtnLayout = (LinearLayout) view.findViewById(R.id.activity_prepare_test_radioBtnLayout);
        view.findViewById(R.id.activity_prepare_test_wrongLayout);
        // All five option views come from this separately inflated layout, which is attached to
        // the radio-button layout only after they are configured.
        View chv = inflater.inflate(R.layout.check_item, null);

        XRichText zt_topic = (XRichText) view.findViewById(R.id.prepare_test_question);
        // The title is built as HTML: the type name in parentheses, the question text, then the
        // score in small print.
        zt_topic.callback(textCallback).text("<font color=\"#19bcf9\">(" + questionLib.getQuestionType().getName() + ")</font><font color=\"#666666\">" + questionLib.getQuestionTitle() + "</font><font color=\"#8d8c94\"><small>(" + questionLib.getScore() + "分)</small></font>");
        XRichText zt_resol = (XRichText) view.findViewById(R.id.zt_resolution);//解析
        RatingBar zt_appraise = (RatingBar) view.findViewById(R.id.zt_appraise);//评分
        zt_appraise.setRating(questionLib.getDifficulty()); //加载评分
        TextView zt_peoplehave = (TextView) view.findViewById(R.id.zt_peoplehave);
        TextView zt_correct = (TextView) view.findViewById(R.id.zt_correct);
        TextView zt_reference = (TextView) view.findViewById(R.id.zt_reference);
        // The count shown is offset by a fixed 4800; for example an answered count of 200 displays
        // as 5000.
        int anumber = 4800;
        anumber += questionLib.getAnsweredCount();
        zt_reference.setText("参考答案：" + questionLib.getObAnswer(), TextView.BufferType.SPANNABLE);
        zt_peoplehave.setText("有" + anumber + "人做过，", TextView.BufferType.SPANNABLE);
        zt_correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);
        // Each span start equals the length of its label prefix: five characters for the
        // reference-answer label, one for the count label, six for the rate label.
        EduolGetUtil.SetSpann(getActivity(), zt_reference, 5, "参考答案：" + questionLib.getObAnswer(), R.color.eduol_inde_txt, 18);
        EduolGetUtil.SetSpann(getActivity(), zt_peoplehave, 1, "有" + anumber, R.color.ac_pwelfmxz, 16);
        EduolGetUtil.SetSpann(getActivity(), zt_correct, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.ac_pwelfmxz, 16);
        coptions = new HashMap<>();
        CheckXRichText za = (CheckXRichText) chv.findViewById(R.id.check_a);
        CheckXRichText zb = (CheckXRichText) chv.findViewById(R.id.check_b);
        CheckXRichText zc = (CheckXRichText) chv.findViewById(R.id.check_c);
        CheckXRichText zd = (CheckXRichText) chv.findViewById(R.id.check_d);
        CheckXRichText ze = (CheckXRichText) chv.findViewById(R.id.check_e);

        // Option A is filled but not made visible here, unlike B to E.
        if (questionLib.getA() != null) {
            coptions.put("A", za);
            za.callback(checkCallback).text("" + questionLib.getA());
            za.setPadding(15, 0, 15, 0);
        }
        if (questionLib.getB() != null) {
            coptions.put("B", zb);
            zb.setVisibility(View.VISIBLE);
            zb.callback(checkCallback).text("" + questionLib.getB());
            zb.setPadding(15, 0, 15, 0);
        }
        if (questionLib.getC() != null) {
            zc.setVisibility(View.VISIBLE);
            coptions.put("C", zc);
            zc.callback(checkCallback).text("" + questionLib.getC());
            zc.setPadding(15, 0, 15, 0);
        }
        if (questionLib.getD() != null) {
            zd.setVisibility(View.VISIBLE);
            coptions.put("D", zd);
            zd.callback(checkCallback).text("" + questionLib.getD());
            zd.setPadding(15, 0, 15, 0);
        }
        if (questionLib.getE() != null) {
            ze.setVisibility(View.VISIBLE);
            coptions.put("E", ze);
            ze.callback(checkCallback).text("" + questionLib.getE());
            ze.setPadding(15, 0, 15, 0);
        }
        // Both branches disable zt_choose, which marks the posts as not yet loaded so LoadPerview
        // will run.
        if (ispager) {
            view.findViewById(R.id.zt_choose).setEnabled(false);
            za.setOnClickListener(new PagerOnClicked(view, questionLib));
            zb.setOnClickListener(new PagerOnClicked(view, questionLib));
            zc.setOnClickListener(new PagerOnClicked(view, questionLib));
            zd.setOnClickListener(new PagerOnClicked(view, questionLib));
            ze.setOnClickListener(new PagerOnClicked(view, questionLib));

        } else {
            view.findViewById(R.id.zt_choose).setEnabled(false);
            za.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            zb.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            zc.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            zd.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            ze.setOnClickListener(new ZuotiOnClicked(view, questionLib));
        }
        llRadioBtnLayout.addView(chv);
        // The loading/failure panel lives inside the post container; its retry button calls
        // LoadPerview again.
        View loadView = getActivity().getLayoutInflater().inflate(R.layout.eduol_loading_failure, null);
        TextView loadingtext = (TextView) loadView.findViewById(R.id.loading_prompt_text);
        loadingtext.setTextSize(12);
        ImageView iv = (ImageView) loadView.findViewById(R.id.prompt_refresh);
        // The retry image is a square one fifth of the window width, for example 216 by 216 pixels
        // on a 1080-pixel screen.
        iv.getLayoutParams().height = dyswidth / 5;
        iv.getLayoutParams().width = dyswidth / 5;
        iv.requestLayout();
        zuoti_pernView.addView(loadView);
        lohelper = new LoadingHelper(getActivity(), loadView.findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                LoadPerview();
            }
        });

        TextView ztmore = (TextView) view.findViewById(R.id.activity_prepare_test_mroe);
        //加载更多
        if (questionLib.getSituationData() == null || questionLib.getSituationData().getContent() == null) {
            ztmore.setVisibility(View.GONE);
        } else {
            ztmore.setVisibility(View.VISIBLE);
            ztmore.setOnClickListener(new Situatclick());
        }
        // With no topic, a tap on the send button takes ZuotiReply's branch that posts the typed
        // text.
        view.findViewById(R.id.zuodome_rp).setOnClickListener(new ZuotiReply(null));
        view.findViewById(R.id.error).setOnClickListener(new Situatclick());
        // Clearing topics lets the first answer or RefreshView on this new view trigger a fresh
        // load.
        topics = null;
        ReFragmentView();
        return view;
    }

    /**
     * Requests the first page of three "faq" posts for this question. topics is replaced before
     * the early return, and that return happens when zt_choose is enabled, which means the posts
     * are already shown.
     */
    public void LoadPerview() {
        if (view != null) {
            topics = new ArrayList<>();
            if (view.findViewById(R.id.zt_choose).isEnabled()) {
                return;
            }
            // The error state is shown first, so with no network nothing is sent and the retry
            // button stays visible.
            lohelper.ShowError("");
            pMap = new HashMap<>();
            pMap.put("socialType", "faq");
            pMap.put("questionId", questionLib.getId() + "");
            pMap.put("pageIndex", "1");
            pMap.put("pageSize", "3");
            if (EduolGetUtil.isNetWorkConnected(getActivity())) {
                iqQuestion.QuestionMethods(BcdStatic.EduGetUserSocialList, pMap, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        lohelper.ShowError("");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The view was rebuilt since this request; the new view loads its own.
                        if (topics == null) return;
                        if (response != null && !response.equals("")) {
                            // The "rows" array is extracted from the reply; an empty array or a
                            // list that cannot be parsed shows the empty-data message instead of
                            // rows.
                            String rowstr = EduolGetUtil.ReJsonVstr(response, "rows");
                            if (rowstr.equals("[]")) {
                                lohelper.ShowEmptyData("没有提问哦！");
                            } else if (iqQuestion.GetTopicList(rowstr) == null) {
                                lohelper.ShowEmptyData("没有提问哦！");
                            } else {
                                if (iqQuestion.GetTopicList(rowstr) != null) {
                                    topics.addAll(iqQuestion.GetTopicList(rowstr));
                                }
                                loadWenview();
                                lohelper.HideLoading(View.GONE);
                            }
                            // Any non-empty reply marks the posts as loaded, so later calls return
                            // early until the view is rebuilt.
                            view.findViewById(R.id.zt_choose).setEnabled(true);
                        } else {
                            lohelper.ShowError("");
                        }
                    }
                });
                // The loading state replaces the error only after the request is queued; the
                // callback later switches to data, empty or error.
                lohelper.ShowLoading();

            }
        }
    }

    /**
     * Sends the typed text as a new question post. The trimmed text must be non-empty and the
     * untrimmed text at least five characters, so "abcd" is rejected with a message.
     */
    public void PostReleaseRelpy(View v) {
        zuodome_ques = (EditText) view.findViewById(R.id.zuodome_ques);
        if (!zuodome_ques.getText().toString().trim().equals("")) {
            if (zuodome_ques.getText().toString().length() < 5) {
                BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
                return;
            }
            // The send button stays disabled while the request runs and is re-enabled on error, on
            // any response, or when the course id check fails.
            v.setEnabled(false);
            Integer CourseId = EduolGetUtil.getCourseIdForApplication();
            if (EduolGetUtil.CourseIdIsOk(CourseId) == false) {
                v.setEnabled(true);
                return;
            }
            spdialog = new SpotsDialog(getActivity());
            spdialog.show();
            EduolGetUtil.PostReleaseRelpy(getActivity(), "faq", CourseId, questionLib.getChapterId(), zuodome_ques.getText().toString().trim(), DemoApplication.getInstance().getAccount().getId(), questionLib.getId(),
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(com.squareup.okhttp.Request request, Exception e) {
                            spdialog.dismiss();
                            BUG.ShowMessage(getActivity(), "提问失败！", 1);
                            v.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (response != null && !response.equals("")) {
                                // A status of 1 means the post was accepted; any other status
                                // leaves the list unchanged apart from re-enabling the button.
                                if (EduolGetUtil.ReJsonStr(response) == 1) {
                                    zuodome_ques.setText("");
                                    // The list keeps at most three entries: with [t1, t2, t3] the
                                    // last is dropped and the new post is prepended, giving [new,
                                    // t1, t2].
                                    if (topics.size() == 3) {
                                        topics.remove(topics.get(topics.size() - 1));

                                    }
                                    topics.addAll(0, iqQuestion.GetTopicList(EduolGetUtil.ReJsonVstr(response, "V")));
                                    // Clearing the container also removes the loading panel before
                                    // the rows are rebuilt.
                                    zuoti_pernView.removeAllViews();
                                    loadWenview();
                                }

                            } else {
                                BUG.ShowMessage(getActivity(), "提问失败！", 1);

                            }
                            v.setEnabled(true);
                            spdialog.dismiss();
                        }
                    }
            );
        } else {
            BUG.ShowMessage(getActivity(), "不能为空！", 1);
        }
    }

    /**
     * Appends one row per topic to the post container; it returns early when the fragment is
     * detached, because inflation needs the activity.
     */
    public void loadWenview() {
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < topics.size(); i++) {
            LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.course_comment_item, null);
            layout.setPadding(0, 0, 0, 6);
            TextView zuarname = (TextView) layout.findViewById(R.id.ccommt_uname);
            TextView zuartxt = (TextView) layout.findViewById(R.id.ccommt_context);
            RoundImageView imageView = (RoundImageView) layout.findViewById(R.id.ccommt_perimg);
            TextView cctime = (TextView) layout.findViewById(R.id.ccommt_date);
            LinearLayout huifu = (LinearLayout) layout.findViewById(R.id.zuoti_huifu);
            layout.findViewById(R.id.like).setVisibility(View.INVISIBLE);
            huifu.setVisibility(View.VISIBLE);

            // The avatar is a square one tenth of the window width, for example 108 pixels on a
            // 1080-pixel screen.
            int dyswdith = EduolGetUtil.getWindowsWidth(getActivity());
            imageView.getLayoutParams().height = dyswdith / 10;
            imageView.getLayoutParams().width = dyswdith / 10;
            imageView.requestLayout();
            if (topics.get(i).getUser() != null) {
                imageLoader.displayImage("http://images.example/" + topics.get(i).getUser().getSmalImageUrl(), imageView, options);
                zuarname.setText(topics.get(i).getUser().getNickName());
            }
            zuartxt.setText(topics.get(i).getTitle());
            cctime.setText(EduolGetUtil.TimeFormat(topics.get(i).getRecordTime()));
            huifu.setOnClickListener(new ZuotiReply(topics.get(i)));
            // Id 1 is what ZuotiReply checks to open the reply screen for this row's topic.
            layout.setId(1);
            layout.setOnClickListener(new ZuotiReply(topics.get(i)));
            zuoti_pernView.addView(layout);
        }
        // A full page of three suggests more exist. The extra row has no id, so ZuotiReply takes
        // its last branch and opens AskQuestionsAct for this question; the topic passed in is not
        // used there.
        if (topics.size() == 3) {
            TextView tv = new TextView(view.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText("查看更多");
            tv.setTextColor(getResources().getColor(R.color.pos_txt));
            tv.setBackgroundResource(R.drawable.textviewbg_graysoild);
            tv.setOnClickListener(new ZuotiReply(topics.get(0)));
            tv.setTextSize(12);
            tv.setPadding(0, 8, 0, 8);
            zuoti_pernView.addView(tv);
        }
    }

    /**
     * Shows the analysis and, with isre true, reveals the answer panels and hides the submit
     * control. Option state is changed only while the radio-button layout is still enabled,
     * meaning no answer has been recorded or restored.
     */
    public void RefreshView(boolean isre) {
        if (view == null) {
            return;
        }
        XRichText zt_resolution = (XRichText) view.findViewById(R.id.zt_resolution);
        zt_resolution.callback(textCallback).text("" + questionLib.getAnalyzeWord());
        boolean enabled = view.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();
        if (enabled) {
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                entry.getValue().setClickable(!isre);
                entry.getValue().setEnabled(!isre);
                // Keys are single letters, so with an answer of "C" only the "C" option is checked
                // or unchecked.
                if ((entry.getKey()).contains(questionLib.getObAnswer())) {
                    entry.getValue().setChecked(isre);
                }
            }
        }
        if (isre) {
            view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
            view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
        } else {
            // With isre false the panels are hidden only for an unanswered question, so a restored
            // answer keeps them visible.
            if (enabled) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);
                view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.GONE);
            }
        }
        // The first call on a new view also starts loading the posts.
        if (topics == null) {
            LoadPerview();
        }
    }

    /**
     * Replays saveplm onto the freshly built options. Example: correct answer "B", saved answer
     * "D": B is checked, D is marked selected, and the wrong-answer and post panels are shown.
     */
    public void ReFragmentView() {
        if (saveplm != null) {
            // Guards against being called before onCreateView has built the options.
            if (coptions == null) return;
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                entry.getValue().setClickable(false);
                if ((entry.getKey()).contains(questionLib.getObAnswer())) {
                    entry.getValue().setChecked(true);
                }
                // When the saved pick is the correct one this only repeats the check above; a
                // different pick is marked selected and opens the panels.
                if ((entry.getKey()).contains(questionLib.getObAnswer()) && questionLib.getObAnswer().contains(saveplm.getDidAnswer())) {
                    entry.getValue().setChecked(true);
                } else if ((entry.getKey()).contains(saveplm.getDidAnswer())) {
                    entry.getValue().setSelected(true);
                    view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
                }
            }
            TextView zt_choose = (TextView) view.findViewById(R.id.zt_choose);
            zt_choose.setText("选择答案： " + saveplm.getDidAnswer());
            if (ispager) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
            }
            // Disabling this layout tells RefreshView that an answer exists, so it leaves option
            // state alone.
            view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
        }
    }

    /**
     * One listener class serves post rows, the send button and the trailing "more" row, told apart
     * by the clicked view's id; each instance keeps its own last-tap time.
     */
    public class ZuotiReply implements View.OnClickListener {
        Topic topic;
        long last;

        public ZuotiReply(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            // Taps within one second of an answer, or of this view's last accepted tap, are ignored.
            if ((System.currentTimeMillis() - lastClick) <= 1000) return;
            if ((System.currentTimeMillis() - last) <= 1000) return;
            last = System.currentTimeMillis();
            // Post rows (id 1) and their reply buttons open ReplyActivity with this listener's
            // topic.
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
     * Option listener for pager mode. A correct pick records result 2 and a wrong one 4;
     * TheTestActivity.isanwer of 1 reveals the answer at once, while 0 moves to the next page.
     */
    public class PagerOnClicked implements View.OnClickListener {
        View selectid;//题目
        String selectidStr = "";
        QuestionLib questionLib;

        public PagerOnClicked(View selectid, QuestionLib lib) {
            this.selectid = selectid;
            this.questionLib = lib;
        }

        @Override
        public void onClick(View v) {//单选题选项点击触发
            // All options are locked before the tap guard runs, so a rejected second tap still
            // leaves the question locked.
            v.setEnabled(false);
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                entry.getValue().setClickable(false);
                entry.getValue().setEnabled(false);
            }
            // A second tap within one second restores the earlier choice and unchecks the new one
            // unless it is the same option.
            if ((System.currentTimeMillis() - lastClick) <= 1000) {
                ((CheckBox) selcheck).setChecked(true);
                if (((CheckBox) selcheck).getId() != ((CheckBox) v).getId()) {
                    ((CheckBox) v).setChecked(false);
                }
                return;
            }
            selcheck = v;
            lastClick = System.currentTimeMillis();
            int result = 0;
            if (v.getId() == R.id.check_a) {
                selectidStr = "A";
            } else if (v.getId() == R.id.check_b) {
                selectidStr = "B";
            } else if (v.getId() == R.id.check_c) {
                selectidStr = "C";
            } else if (v.getId() == R.id.check_d) {
                selectidStr = "D";
            } else if (v.getId() == R.id.check_e) {
                selectidStr = "E";
            }
            // For one-letter values the two contains checks pass only on equal letters: pick "B"
            // with answer "B" gives 2, with answer "D" gives 4.
            if (selectidStr.contains(questionLib.getObAnswer()) && (questionLib.getObAnswer().contains(selectidStr))) {//正确
                result = 2;
            } else {//错误
                if (TheTestActivity.isanwer == 1)
                    ((CheckBox) v).setSelected(true);
                result = 4;
            }
            if (TheTestActivity.isanwer == 1) {
                TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);
                zt_choose.setText("选择答案： " + selectidStr);
                RefreshView(true);
            }
            if (TheTestActivity.isanwer == 0) {
                // The posted runnable runs after 500 ms, then moves every
                // non-null static pager forward by one page, so if several are set, all of them
                // advance.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TheTestActivity.zuo_vPager != null) {
                            TheTestActivity.zuo_vPager.setCurrentItem(TheTestActivity.zuo_vPager.getCurrentItem() + 1);
                        }
                        if (ZproblemActivity.zuo_vPager != null) {
                            ZproblemActivity.zuo_vPager.setCurrentItem(ZproblemActivity.zuo_vPager.getCurrentItem() + 1);
                        }
                        if (ChallordayZproblemAct.zuo_vPager != null) {
                            ChallordayZproblemAct.zuo_vPager.setCurrentItem(ChallordayZproblemAct.zuo_vPager.getCurrentItem() + 1);
                        }
                    }
                }, 500);
            }
            // Disabling this layout marks the question answered for RefreshView.
            selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
            // The result is stored on the application instance, replacing whatever answer was
            // stored there before.
            SaveProblem plm = new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectidStr, result, questionLib.getScore());
            DemoApplication.getInstance().setProblem(plm);
            if (topics == null) {
                LoadPerview();
            }
        }
    }

    /**
     * Option listener for practice mode. Any tap reveals the correct option first; a correct pick
     * advances the ZgroupsActivity or ZcollectionOrDelAct pager after 500 ms, and a wrong one
     * shows the wrong-answer and post panels.
     */
    public class ZuotiOnClicked implements View.OnClickListener {

        View selectid;//题目
        String selectidStr = "";
        QuestionLib questionLib;

        public ZuotiOnClicked(View selectid, QuestionLib lib) {
            this.selectid = selectid;
            this.questionLib = lib;
        }

        @Override
        public void onClick(View v) {//单选题选项点击触发
            // The correct option is checked in this loop before the tap guard, so even a rejected
            // tap shows the answer.
            for (Map.Entry<String, CheckBox> entry : coptions.entrySet()) {
                entry.getValue().setClickable(false);
                entry.getValue().setEnabled(false);
                if ((entry.getKey()).contains(questionLib.getObAnswer())) {
                    entry.getValue().setChecked(true);
                }
            }
            if ((System.currentTimeMillis() - lastClick) <= 1000) {
                ((CheckBox) selcheck).setChecked(true);
                if (((CheckBox) selcheck).getId() != ((CheckBox) v).getId()) {
                    ((CheckBox) v).setChecked(false);
                }
                return;
            }
            selcheck = v;
            lastClick = System.currentTimeMillis();
            if (v.getId() == R.id.check_a) {
                selectidStr = "A";
            } else if (v.getId() == R.id.check_b) {
                selectidStr = "B";
            } else if (v.getId() == R.id.check_c) {
                selectidStr = "C";
            } else if (v.getId() == R.id.check_d) {
                selectidStr = "D";
            } else if (v.getId() == R.id.check_e) {
                selectidStr = "E";
            }
            int result = 0;
            TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);
            zt_choose.setText("选择答案： " + selectidStr, TextView.BufferType.SPANNABLE);
            // Disabling zt_choose here also marks the posts as not loaded, which lets LoadPerview
            // run below when topics is null.
            zt_choose.setEnabled(false);
            if (selectidStr.contains(questionLib.getObAnswer()) && (questionLib.getObAnswer().contains(selectidStr))) {//正确
                ((CheckBox) v).setChecked(true);
                // The chosen-answer text is colored differently for right and wrong picks,
                // starting after the label prefix.
                EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + selectidStr, R.color.eduol_inde_txt, 18);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ZgroupsActivity.zuo_vPager != null) {
                            ZgroupsActivity.zuo_vPager.setCurrentItem(ZgroupsActivity.zuo_vPager.getCurrentItem() + 1);
                        }
                        if (ZcollectionOrDelAct.zuo_vPager != null) {
                            ZcollectionOrDelAct.zuo_vPager.setCurrentItem(ZcollectionOrDelAct.zuo_vPager.getCurrentItem() + 1);
                        }
                    }
                }, 500);
                // Result codes match PagerOnClicked: 2 for correct, 4 for wrong.
                result = 2;
            } else {//错误
                EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + selectidStr, R.color.edu_text_solid, 18);
                ((CheckBox) v).setSelected(true);
                selectid.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                selectid.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
                result = 4;
            }
            selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
            // The SaveProblem carries chapter id, question id, chosen letter, result code and
            // score.
            SaveProblem plm = new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectidStr, result, questionLib.getScore());
            DemoApplication.getInstance().setProblem(plm);
            if (topics == null) {
                LoadPerview();
            }
        }
    }

    /**
     * Shared by the situation "more" button and the error button; any other view id does nothing.
     */
    public class Situatclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_prepare_test_mroe) {
                startActivity(new Intent(getActivity(), ZuotiDataView.class).putExtra("QuestionLib", questionLib));
            } else if (v.getId() == R.id.error) {
                // The feedback menu receives the current question and is anchored to the
                // fragment's root view.
                FeedbackPopMenu menu = new FeedbackPopMenu(getActivity(), questionLib, 1);
                menu.showAsDropDown(view);
            }
        }
    }

    /**
     * Delegates to the base class only; no state is reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delegates to the base class only; pending requests and posted page moves are not cancelled
     * here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


}

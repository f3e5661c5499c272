/*
 * Shows one true/false exam question and records the learner's answer. The fragment is built
 * through newInstance, which stores the question, any saved answer and a pager flag in its
 * arguments. onCreateView renders the question, two option checkboxes, statistics and a discussion
 * area, then calls ReFragmentView to replay a saved answer. An option click goes to ZuotiOnClicked
 * or PagerOnClicked: they grade the pick, store a SaveProblem on the application and may turn a
 * host pager. Two view enabled flags act as shared state: zt_choose means the discussion list has
 * loaded, and the option layout turns disabled once the question is answered.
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

import com.nostra13.universalimageloader.cache.disc.DiskCache;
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
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.img.RoundImageView;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.rictextview.CheckXRichText;
import com.elnovik.eduol.util.rictextview.XRichText;
import com.elnovik.eduol.util.ui.FeedbackPopMenu;
import com.elnovik.eduol.util.ui.ImageDialog;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目 - 判断题
 */
public class ZtiJudgeFragment extends Fragment {

    /**
     * Saved answer passed in through the arguments; when non-null, ReFragmentView replays it
     * instead of waiting for a click.
     */
    public SaveProblem saveplm;
    /**
     * Discussion topics for this question, at most three after a load. The list stays null until
     * LoadPerview first runs, and ZuotiOnClicked uses that null to decide whether to load.
     */
    List<Topic> topics;
    /**
     * Drives the loading, error and empty states of the discussion header, and its retry button
     * calls LoadPerview again.
     */
    LoadingHelper lohelper;
    /**
     * view is the inflated root. selcheck is the last option click that got past the one-second
     * debounce, and it is restored when a quick second click is rejected.
     */
    View view, selcheck;
    EditText zuodome_ques;
    List<Book> teList;
    Video videosteList;
    Course couresid;
    /**
     * True when the fragment is shown inside a test pager; it selects PagerOnClicked over
     * ZuotiOnClicked and keeps the explanations visible when a saved answer is replayed.
     */
    boolean ispager = false;
    /**
     * Option checkboxes keyed by the literal answer text: "对" for option A and "错" for option B.
     * Each entry is added only when its option text is non-null, so the map may hold zero, one or
     * two entries.
     */
    Map<String, CheckBox> coptions;
    int dyswidth;
    LinearLayout zuoti_pernView;
    SpotsDialog spdialog;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = DemoApplication.getInstance().options();
    /**
     * Handles images inside the title and explanation rich text. A click opens the disk-cached
     * file of the clicked image URL in a dialog anchored to the root view, and images are centred.
     */
    XRichText.Callback textCallback = new XRichText.Callback() {
        @Override
        public void onImageClick(List<String> imageUrlList, int position) {
            List<String> path = new ArrayList<>();
            DiskCache diskCache = imageLoader.getDiskCache();

            // Looks up the file that the image loader cached for this URL, so the dialog shows the
            // local copy instead of downloading again.
            String imagePath = diskCache.get(imageUrlList.get(position)).getPath();
            path.add(imagePath);
            ImageDialog cameraPw = new ImageDialog(getActivity(), path);
            cameraPw.showAsDropDown(view);
        }

        @Override
        public void onFix(XRichText.ImageHolder holder) {
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }
    };
    /**
     * Rich-text callback for the option checkboxes: images are left-aligned and image clicks do
     * nothing.
     */
    CheckXRichText.CheckCallback checkCallback = new CheckXRichText.CheckCallback() {

        @Override
        public void onFix(CheckXRichText.ImageHolder holder) {
            holder.setStyle(CheckXRichText.Style.LEFT);
        }


        @Override
        public void onImageClick(List<String> imageUrlList, int position) {
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

    };
    IQuestion iqQuestion = new QuestionImpl();
    /**
     * Query parameters for the discussion request; LoadPerview rebuilds the map on every call.
     */
    Map<String, String> pMap = null;
    QuestionLib questionLib;
    /**
     * Time of the last accepted click in milliseconds. ZuotiReply, ZuotiOnClicked and
     * PagerOnClicked all share it, so a click on any of them within 1000 ms of an accepted click
     * on another is ignored.
     */
    long lastClick = 0l;

    /**
     * Packs the question, the saved answer (may be null) and the pager flag into the argument
     * bundle under fixed keys. onCreate reads them back with the same keys, so the fragment can be
     * recreated from its arguments.
     */
    public static ZtiJudgeFragment newInstance(QuestionLib questionLib, SaveProblem saveplm, boolean ispager) {
        ZtiJudgeFragment f = new ZtiJudgeFragment();
        Bundle args = new Bundle();
        args.putSerializable("QuestionLib", questionLib);
        args.putSerializable("SaveProblem", saveplm);
        args.putBoolean("IsPager", ispager);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained instance keeps its fields, such as topics and coptions, when the host
        // activity is recreated; the arguments are still reread below.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        questionLib = (QuestionLib) bundle.getSerializable("QuestionLib");
        saveplm = (SaveProblem) bundle.getSerializable("SaveProblem");
        ispager = bundle.getBoolean("IsPager");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen width sizes the loading image (one fifth) and the avatars (one tenth).
        dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
        view = inflater.inflate(R.layout.eduol_zuodome_item, container, false);
        zuoti_pernView = (LinearLayout) view.findViewById(R.id.zuoti_pernView);
        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.activity_prepare_test_radioBtnLayout);
        view.findViewById(R.id.activity_prepare_test_wrongLayout);

        // The option row is inflated without a parent and is attached to btnLayout only after both
        // options are set up.
        View checkItem = inflater.inflate(R.layout.check_item, null);
        XRichText questionTitle = (XRichText) view.findViewById(R.id.prepare_test_question);
        // Builds HTML from the blue question-type name, the title and the grey small score in
        // brackets; for example a question worth 2 ends in "(2分)".
        questionTitle.callback(textCallback).text("<font color=\"#2b89e9\">" + "(" + questionLib.getQuestionType().getName() + ")</font>" + questionLib.getQuestionTitle() + "<font color=\"#8d8c94\"><small>" + "(" + questionLib.getScore() + "分)" + "</small></font>");
        XRichText zt_resolution = (XRichText) view.findViewById(R.id.zt_resolution);

        RatingBar appraise = (RatingBar) view.findViewById(R.id.zt_appraise);
        appraise.setRating(questionLib.getDifficulty());

        TextView peoplehave = (TextView) view.findViewById(R.id.zt_peoplehave);
        TextView correct = (TextView) view.findViewById(R.id.zt_correct);
        TextView canswer = (TextView) view.findViewById(R.id.zt_reference);
        // The displayed count is 4800 plus the answered count, so a question answered 200 times
        // shows 5000.
        int strpeople = 4800 + questionLib.getAnsweredCount();
        canswer.setText("参考答案：" + questionLib.getObAnswer(), TextView.BufferType.SPANNABLE);
        peoplehave.setText("有" + strpeople + "人做过，", TextView.BufferType.SPANNABLE);
        correct.setText("平均正确率为" + questionLib.getCorrectRate() + "%", TextView.BufferType.SPANNABLE);
        // Restyles part of each text with a colour and size; the numeric argument is passed
        // through to SetSpann along with the full string.
        EduolGetUtil.SetSpann(getActivity(), canswer, 5, "参考答案：" + questionLib.getObAnswer(), R.color.eduol_inde_txt, 18);
        EduolGetUtil.SetSpann(getActivity(), peoplehave, 1, "有" + strpeople, R.color.ac_pwelfmxz, 16);
        EduolGetUtil.SetSpann(getActivity(), correct, 6, "平均正确率为" + questionLib.getCorrectRate(), R.color.ac_pwelfmxz, 16);

        coptions = new HashMap<>();
        CheckXRichText option_right = (CheckXRichText) checkItem.findViewById(R.id.check_a);
        CheckXRichText option_wrong = (CheckXRichText) checkItem.findViewById(R.id.check_b);
        // An option with null text gets no text, no padding and no map entry, so the grading and
        // replay loops skip it.
        if (questionLib.getA() != null) {
            option_right.callback(checkCallback).text(questionLib.getA() + "");
            coptions.put("对", option_right);
            option_right.setPadding(15, 0, 15, 0);
        }
        if (questionLib.getB() != null) {
            option_wrong.callback(checkCallback).text(questionLib.getB() + "");
            coptions.put("错", option_wrong);
            option_wrong.setVisibility(View.VISIBLE);
            option_wrong.setPadding(15, 0, 15, 0);
        }

        // Both branches disable zt_choose. Its enabled flag means "discussion loaded", so it must
        // start false for LoadPerview to run.
        if (ispager) {
            (view.findViewById(R.id.zt_choose)).setEnabled(false);
            option_right.setOnClickListener(new PagerOnClicked(view, questionLib));
            option_wrong.setOnClickListener(new PagerOnClicked(view, questionLib));
        } else {
            (view.findViewById(R.id.zt_choose)).setEnabled(false);
            option_right.setOnClickListener(new ZuotiOnClicked(view, questionLib));
            option_wrong.setOnClickListener(new ZuotiOnClicked(view, questionLib));
        }
        btnLayout.addView(checkItem);

        // The loading/failure view becomes the first child of the discussion container; its
        // refresh image is a square one fifth of the screen width, for example 216 px on a 1080 px
        // screen.
        View view_lohead = getActivity().getLayoutInflater().inflate(R.layout.eduol_loading_failure, null);
        ((TextView) view_lohead.findViewById(R.id.loading_prompt_text)).setTextSize(12);
        ImageView loding_fimg = (ImageView) view_lohead.findViewById(R.id.prompt_refresh);
        loding_fimg.getLayoutParams().height = dyswidth / 5;
        loding_fimg.getLayoutParams().width = dyswidth / 5;
        loding_fimg.requestLayout();
        zuoti_pernView.addView(view_lohead);
        lohelper = new LoadingHelper(getActivity(), view_lohead.findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                LoadPerview();
            }
        });
        TextView situation = (TextView) view.findViewById(R.id.activity_prepare_test_mroe);
        // The extra material button appears only when the question has situation data with
        // non-null content.
        if (questionLib.getSituationData() != null && questionLib.getSituationData().getContent() != null) {
            situation.setVisibility(View.VISIBLE);
            situation.setOnClickListener(new Situatclick());
        } else {
            situation.setVisibility(View.GONE);
        }
        // ZuotiReply with a null topic reaches PostReleaseRelpy through its zuodome_rp branch, so
        // the topic is never used here.
        view.findViewById(R.id.zuodome_rp).setOnClickListener(new ZuotiReply(null));
        view.findViewById(R.id.error).setOnClickListener(new Situatclick());

        // Runs after coptions is filled, because ReFragmentView returns early while the map is
        // null.
        ReFragmentView();

        return view;
    }

    /**
     * Fetches the first page of up to three "faq" topics for this question and renders them. It
     * does nothing when there is no root view or when zt_choose is enabled, which marks a load
     * that has already had a non-empty response. With no network it returns silently, and the
     * loading state is not shown.
     */
    public void LoadPerview() {
        if (view == null) {
            return;
        }
        if ((view.findViewById(R.id.zt_choose)).isEnabled()) {
            return;
        }
        // Reset before the request, so a retry after an error starts from an empty list.
        topics = new ArrayList<>();
        pMap = new HashMap<>();
        pMap.put("socialType", "faq");
        pMap.put("questionId", questionLib.getId() + "");
        pMap.put("pageIndex", "1");
        pMap.put("pageSize", "3");
        if (EduolGetUtil.isNetWorkConnected(getActivity())) {
            lohelper.ShowLoading();
            iqQuestion.QuestionMethods(BcdStatic.EduGetUserSocialList, pMap,
                    new OkHttpClientManager.ResultCallback<String>() {


                        @Override
                        public void onError(Request request, Exception e) {
                            lohelper.ShowError("");
                        }

                        @Override
                        public void onResponse(String response) {
                            // An empty or null body counts as an error, and zt_choose stays
                            // disabled so the retry button can load again.
                            if (response == null || response.equals("")) {
                                lohelper.ShowError("");
                                return;
                            }
                            // The "rows" value is parsed again for each GetTopicList call. A
                            // literal "[]" or a null parse shows the empty message; otherwise the
                            // topics are added and drawn.
                            String rows = EduolGetUtil.ReJsonVstr(response, "rows");
                            if (rows.equals("[]") || iqQuestion.GetTopicList(rows) == null) {
                                lohelper.ShowEmptyData("没有提问哦！");
                            } else {
                                if (iqQuestion.GetTopicList(rows) != null)
                                    topics.addAll(iqQuestion.GetTopicList(rows));
                                loadWenview();
                                lohelper.HideLoading(View.GONE);
                            }
                            // Reached for any non-empty response, including an empty list, so
                            // later LoadPerview calls from RefreshView or clicks return early;
                            // onError never sets it, which leaves retries possible.
                            view.findViewById(R.id.zt_choose).setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Posts the text typed in zuodome_ques as a new "faq" topic for this question. Blank input is
     * rejected; the length check runs on the untrimmed text, while the trimmed text is sent. The
     * trigger view v stays disabled while a request is running and is re-enabled on every outcome,
     * so double taps send one request.
     */
    public void PostReleaseRelpy(final View v) {
        zuodome_ques = (EditText) view.findViewById(R.id.zuodome_ques);
        if (zuodome_ques.getText().toString().trim().equals("")) {
            BUG.ShowMessage(getActivity(), "不能为空！", 1);
            return;
        } else if (zuodome_ques.getText().toString().length() < 5) {
            BUG.ShowMessage(getActivity(), "不少于5个字！", 1);
            return;
        }
        v.setEnabled(false);
        // A course id that CourseIdIsOk rejects ends the post quietly, with the button enabled
        // again.
        Integer cId = EduolGetUtil.getCourseIdForApplication();
        if (!EduolGetUtil.CourseIdIsOk(cId)) {
            v.setEnabled(true);
            return;
        }

        spdialog = new SpotsDialog(getActivity());
        spdialog.show();
        EduolGetUtil.PostReleaseRelpy(getActivity(), "faq", cId, questionLib.getChapterId(), zuodome_ques.getText().toString().trim(), DemoApplication.getInstance().getAccount().getId(), questionLib.getId(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                v.setEnabled(true);
                spdialog.dismiss();
                BUG.ShowMessage(getActivity(), "提问失败！", 1);
            }

            @Override
            public void onResponse(String response) {
                if (response == null || response.equals("")) {
                    BUG.ShowMessage(getActivity(), "提问失败！", 1);
                } else {
                    int code = EduolGetUtil.ReJsonStr(response);
                    if (code == 1) {
                        zuodome_ques.setText("");
                        // With a full list of three, the oldest shown entry is dropped before the
                        // new topic is put first, so one posted topic keeps the list at three and
                        // the "more" link stays.
                        if (topics.size() == 3) {
                            topics.remove(topics.get(topics.size() - 1));
                        }
                        topics.addAll(0, iqQuestion.GetTopicList(EduolGetUtil.ReJsonVstr(response, "V")));
                        // Clears every child of the container, including the loading header,
                        // before the list is drawn again from topics.
                        zuoti_pernView.removeAllViews();
                        loadWenview();
                    }
                }
                v.setEnabled(true);
                spdialog.dismiss();
            }
        });
    }

    /**
     * Adds one row per topic to the discussion container, then a "查看更多" link when exactly three
     * topics are shown. It returns when the fragment has no activity, because the rows are
     * inflated through it.
     */
    public void loadWenview() {
        if (getActivity() == null) {
            return;
        }
        for (int j = 0; j < topics.size(); j++) {
            LinearLayout wenview = (LinearLayout) getActivity().
                    getLayoutInflater().inflate(R.layout.course_comment_item, null);
            wenview.setPadding(0, 0, 0, 10);
            TextView uname = (TextView) wenview.findViewById(R.id.ccommt_uname);
            TextView context = (TextView) wenview.findViewById(R.id.ccommt_context);
            RoundImageView perimg = (com.elnovik.eduol.util.img.RoundImageView) wenview.findViewById(R.id.ccommt_perimg);
            TextView date = (TextView) wenview.findViewById(R.id.ccommt_date);
            LinearLayout zuotiHuifu = (LinearLayout) wenview.findViewById(R.id.zuoti_huifu);
            wenview.findViewById(R.id.like).setVisibility(View.INVISIBLE);
            zuotiHuifu.setVisibility(View.VISIBLE);
            // Avatar size is one tenth of the screen width, for example 108 px on a 1080 px
            // screen.
            int dyswidth = EduolGetUtil.getWindowsWidth(getActivity());
            perimg.getLayoutParams().height = dyswidth / 10;
            perimg.getLayoutParams().width = dyswidth / 10;
            perimg.requestLayout();
            if (topics.get(j).getUser() != null) {
                imageLoader.displayImage("http://images.example/" + topics.get(j).getUser().getSmalImageUrl(), perimg, options);
                uname.setText(topics.get(j).getUser().getNickName());
            }
            context.setText(topics.get(j).getTitle());
            date.setText(EduolGetUtil.TimeFormat(topics.get(j).getRecordTime()));
            // Id 1 makes ZuotiReply treat a tap on the row like a tap on its reply area and open
            // ReplyActivity.
            wenview.setId(1);
            zuotiHuifu.setOnClickListener(new ZuotiReply(topics.get(j)));
            wenview.setOnClickListener(new ZuotiReply(topics.get(j)));
            zuoti_pernView.addView(wenview);
        }
        if (topics.size() == 3) {
            TextView ztmore = new TextView(view.getContext());
            ztmore.setGravity(Gravity.CENTER);
            ztmore.setText("查看更多");
            ztmore.setTextColor(getResources().getColor(R.color.pos_txt));
            ztmore.setBackgroundResource(R.drawable.textviewbg_graysoild);
            // The link view keeps no id, so ZuotiReply falls through to its last branch and opens
            // AskQuestionsAct for the question; the topic passed here is not read on that path.
            ztmore.setOnClickListener(new ZuotiReply(topics.get(0)));
            ztmore.setTextSize(12);
            ztmore.setPadding(0, 8, 0, 8);
            zuoti_pernView.addView(ztmore);
        }
    }

    /**
     * Shows the explanation text and, when isShowResolution is true, reveals the explanation and
     * discussion areas and hides the submit view. The option checkboxes change only while the
     * option layout is still enabled, that is before an answer is recorded. It ends by calling
     * LoadPerview, which returns early if topics already loaded.
     */
    public void RefreshView(boolean isShowResolution) {
        if (view == null) {
            return;
        }
        XRichText zt_resolution = (XRichText) view.findViewById(R.id.zt_resolution);
        zt_resolution.callback(textCallback).text(questionLib.getAnalyzeWord() + "");
        // The option layout is disabled by ReFragmentView and by both click handlers, so an
        // answered question keeps its option states here.
        boolean isEnio = view.findViewById(R.id.activity_prepare_test_radioBtnLayout).isEnabled();
        if (isEnio) {
            for (Map.Entry<String, CheckBox> option : coptions.entrySet()) {
                option.getValue().setClickable(!isShowResolution);
                option.getValue().setEnabled(!isShowResolution);
                // When revealing, the option whose key contains the correct answer is checked;
                // hiding unchecks it and enables both options again.
                if (option.getKey().contains(questionLib.getObAnswer())) {
                    option.getValue().setChecked(isShowResolution);
                }
            }
        }
        if (isShowResolution) {
            view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
            view.findViewById(R.id.zuoti_dxsubmit).setVisibility(View.GONE);
        } else {
            // Hiding does not collapse the explanations of an answered question.
            if (isEnio) {
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.GONE);

                view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.GONE);
            }
        }
        LoadPerview();
    }

    /**
     * Replays a saved answer from saveplm onto the options without grading again. For a correct
     * answer "对" saved as "错", option "对" is checked and option "错" is marked selected, which
     * shows the explanation and discussion areas. It also shows the chosen text and disables the
     * option layout so RefreshView leaves these states alone.
     */
    public void ReFragmentView() {
        if (saveplm == null) {
            return;
        }
        if (coptions == null)
            return;
        for (Map.Entry<String, CheckBox> option : coptions.entrySet()) {
            option.getValue().setClickable(false);
            if (option.getKey().contains(questionLib.getObAnswer())) {
                option.getValue().setChecked(true);
            }
            // A matching saved answer only checks the correct option; the wrong-answer branch
            // needs the option's key to contain the saved answer.
            if (option.getKey().contains(questionLib.getObAnswer()) && questionLib.getObAnswer().contains(saveplm.getDidAnswer())) {
                option.getValue().setSelected(false);
                option.getValue().setChecked(true);
            } else if (option.getKey().contains(saveplm.getDidAnswer())) {
                option.getValue().setSelected(true);
                view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
            }
        }
        TextView zt_choose = (TextView) view.findViewById(R.id.zt_choose);
        zt_choose.setText("选择答案： " + saveplm.getDidAnswer());
        // Inside a test pager the explanations are shown even for a correct saved answer.
        if (ispager) {
            view.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 题目多级查看及添加提问
     * 跳转
     */
    public class ZuotiReply implements View.OnClickListener {

        /**
         * Topic whose replies are opened; it may be null when only the post or ask branches are
         * used.
         */
        Topic topic;

        public ZuotiReply(Topic topic) {
            this.topic = topic;
        }

        @Override
        public void onClick(View v) {
            // Shares lastClick with the option handlers, so it debounces across them as well.
            if (System.currentTimeMillis() - lastClick <= 1000)
                return;
            lastClick = System.currentTimeMillis();
            // Routes by the clicked view's id: reply area or topic row (id 1) opens the replies,
            // the post button submits a new topic, any other view opens the ask screen with the
            // question under the "QuestionId" key.
            if (v.getId() == R.id.zuoti_huifu || v.getId() == 1)
                startActivity(new Intent(getActivity(), ReplyActivity.class).putExtra("Topic", topic).putExtra("SocialType", "faq"));
            else if (v.getId() == R.id.zuodome_rp) {
                PostReleaseRelpy(v);
            } else
                startActivity(new Intent(getActivity(), AskQuestionsAct.class).putExtra("QuestionId", questionLib));
        }

    }


    /**
     * 题目选择事件
     */
    public class ZuotiOnClicked implements View.OnClickListener {
        /**
         * selectid is the fragment's root view, used to find the choice label and the explanation
         * areas.
         */
        View selectid;
        QuestionLib questionLib;
        String selectidStr = "";

        public ZuotiOnClicked(View view, QuestionLib questionLib) {
            this.selectid = view;
            this.questionLib = questionLib;
        }

        @Override
        public void onClick(View v) {
            // The clicked option and all options are disabled and the correct one is checked
            // before the debounce test, so even a rejected quick click locks the options.
            v.setEnabled(false);

            for (Map.Entry<String, CheckBox> option : coptions.entrySet()) {
                option.getValue().setClickable(false);
                option.getValue().setEnabled(false);
                if (option.getKey().contains(questionLib.getObAnswer())) {
                    option.getValue().setChecked(true);
                }
            }
            // A second click within one second of the last accepted click restores the earlier
            // pick's check and unchecks this option if it differs, then stops without saving.
            if ((System.currentTimeMillis() - lastClick) <= 1000) {
                ((CheckBox) selcheck).setChecked(true);
                if (selcheck.getId() != v.getId()) {
                    ((CheckBox) v).setChecked(false);
                }
                return;
            }
            lastClick = System.currentTimeMillis();
            selcheck = v;
            if (v.getId() == R.id.check_a) {
                selectidStr = "对";
            } else if (v.getId() == R.id.check_b) {
                selectidStr = "错";
            }
            TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);
            zt_choose.setText("选择答案： " + selectidStr, TextView.BufferType.SPANNABLE);

            // Only 2 (correct) or 4 (wrong) are stored in the saved result.
            int isanwer = 4;
            // Containment in both directions requires the picked text and the correct answer to
            // match; "对" against "对" counts as correct.
            if (selectidStr.contains(questionLib.getObAnswer()) && questionLib.getObAnswer().contains(selectidStr)) {
                ((CheckBox) v).setChecked(true);
                isanwer = 2;
                // A correct pick moves whichever of these static pagers is non-null forward one
                // page.
                if (ZgroupsActivity.zuo_vPager != null) {
                    ZgroupsActivity.zuo_vPager.setCurrentItem(ZgroupsActivity.zuo_vPager.getCurrentItem() + 1);
                }
                if (ZcollectionOrDelAct.zuo_vPager != null) {
                    ZcollectionOrDelAct.zuo_vPager.setCurrentItem(ZcollectionOrDelAct.zuo_vPager.getCurrentItem() + 1);
                }
                EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + selectidStr, R.color.eduol_inde_txt, 18);
            } else {
                EduolGetUtil.SetSpann(getActivity(), zt_choose, 5, "选择答案： " + selectidStr, R.color.edu_text_solid, 18);
                isanwer = 4;

                ((CheckBox) v).setSelected(true);
                selectid.findViewById(R.id.activity_prepare_test_wrongLayout).setVisibility(View.VISIBLE);
                selectid.findViewById(R.id.zuodome_postsearcview).setVisibility(View.VISIBLE);
            }
            // Disabling the option layout marks the question answered for RefreshView and prevents
            // its options from being reset.
            selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
            // 保存做题数值
            DemoApplication.getInstance().setProblem(new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectidStr, isanwer, questionLib.getScore()));
            // A null list means the discussion was never loaded, so answering starts the load.
            if (topics == null) {
                LoadPerview();
            }
        }
    }

    /**
     * Requests the chapter videos for videosteList's type and chapter; an empty response returns
     * early and the parsed code is not used further.
     */
    public class SelectVideos implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            EduolGetUtil.VideosChapter(getActivity(), videosteList.getVideoType(), videosteList.getChapterId(), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (response == null || response.equals("")) {
                        return;
                    }
                    int code = EduolGetUtil.ReJsonStr(response);
                }
            });
        }
    }


    /**
     * Opens the e-book reader at the bookmark stored for this book; books with zero pages open
     * nothing.
     */
    public class SelectBoogk implements View.OnClickListener {
        Book book;

        public SelectBoogk(Book book) {
            this.book = book;
        }

        @Override
        public void onClick(View v) {
            if (book.getPages() != 0) {
                // 获取本地保存的数据
                int sharedPreferences = DemoApplication.getInstance().getBookmarks(book.getId());
                getActivity().startActivity(new Intent(getActivity(), EbooksActivity.class).putExtra("Book", book).putExtra("Relevant", true).putExtra("UserBook", sharedPreferences));
            }
        }
    }


    /**
     * Option click handler inside a test pager. It grades the pick, chooses between revealing the
     * answer and moving to the next page using TheTestActivity.isanwer, and stores the result like
     * ZuotiOnClicked.
     */
    public class PagerOnClicked implements View.OnClickListener {
        View selectid;
        QuestionLib questionLib;
        String selectidStr = "";

        public PagerOnClicked(View view, QuestionLib questionLib) {
            this.selectid = view;
            this.questionLib = questionLib;
        }

        @Override
        public void onClick(final View v) {
            // Options are locked before the debounce test, so a rejected quick click still leaves
            // both disabled.
            for (Map.Entry<String, CheckBox> option : coptions.entrySet()) {
                option.getValue().setClickable(false);
                option.getValue().setEnabled(false);
            }
            v.setEnabled(false);
            if ((System.currentTimeMillis() - lastClick) <= 1000) {
                ((CheckBox) selcheck).setChecked(true);
                if (selcheck.getId() != v.getId()) {
                    ((CheckBox) v).setChecked(false);
                }
                return;
            }
            // Unlike ZuotiOnClicked, selcheck is set before lastClick, and the correct option is
            // not checked for a wrong pick unless RefreshView runs.
            selcheck = v;
            lastClick = System.currentTimeMillis();
            if (v.getId() == R.id.check_a) {
                selectidStr = "对";
            } else if (v.getId() == R.id.check_b) {
                selectidStr = "错";
            }

            int isanwer = 4;
            // Here a pick counts as correct when its text contains the correct answer; only one
            // direction is tested.
            if (selectidStr.contains(questionLib.getObAnswer())) {
                ((CheckBox) v).setChecked(true);
                isanwer = 2;
            } else if (TheTestActivity.isanwer == 1) {
                ((CheckBox) v).setSelected(true);
            }

            // With isanwer 1 the explanation is shown at once. RefreshView runs before the option
            // layout is disabled below, so its option branch still checks the correct option and
            // locks both.
            if (TheTestActivity.isanwer == 1) {
                TextView zt_choose = (TextView) selectid.findViewById(R.id.zt_choose);
                zt_choose.setText("选择答案： " + selectidStr);
                RefreshView(true);
            }
            // With isanwer 0 the pager moves on instead of showing the explanation.
            if (TheTestActivity.isanwer == 0) {
                // The Handler is bound to the thread that handles the click, so the runnable runs
                // there after 500 ms and the pager moves one page.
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
            // Set last so the RefreshView call above can still change the options.
            selectid.findViewById(R.id.activity_prepare_test_radioBtnLayout).setEnabled(false);
            // 保存做题数值
            DemoApplication.getInstance().setProblem(new SaveProblem(questionLib.getChapterId(), questionLib.getId(), selectidStr, isanwer, questionLib.getScore()));
        }
    }

    /**
     * Routes by id: the extra material button opens ZuotiDataView with the question, and the error
     * button shows the feedback menu anchored to the root view.
     */
    public class Situatclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_prepare_test_mroe) {
                startActivity(new Intent(getActivity(), ZuotiDataView.class).putExtra("QuestionLib", questionLib));
            } else if (v.getId() == R.id.error) {
                FeedbackPopMenu feedbackPopMenu = new FeedbackPopMenu(getActivity(), questionLib, 1);
                feedbackPopMenu.showAsDropDown(view);
            }
        }
    }


}

/*
 * Runs a timed practice paper: it builds a comma-separated string of question ids, either passed
 * in or picked from a filter map by question type minus questions already done, and requests those
 * questions from the server. Each returned question gets a fragment page in a ViewPager, and a
 * chronometer counts elapsed seconds into longtime while it is not paused. The back button, the
 * submit text and the Back key all lead to PostPapers, which compares the answers saved in the
 * application object with the question count before PsotSHow uploads the paper and opens the
 * result screen with request code 6. Coming back from that screen with RESULT_CANCELED switches
 * the pages into review mode through LookerTest with isSelect set to true.
 */
package com.elnovik.eduol.activity.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.activity.fragment.ZtiAnswerFragment;
import com.elnovik.eduol.activity.fragment.ZtiJudgeFragment;
import com.elnovik.eduol.activity.fragment.ZtiMultipleFragment;
import com.elnovik.eduol.activity.fragment.ZtiSingleFragment;
import com.elnovik.eduol.adt.FragmentPagerAdt;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.Filter;
import com.elnovik.eduol.entity.Inforproblem;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.ui.ContactPopMenu;
import com.elnovik.eduol.util.ui.MapValueSorting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ZproblemActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance. It is built once the questions load and is only
     * cleared in onDestroy, when the pager still belongs to this activity.
     */
    public static ContactPopMenu coMenu;
    /**
     * Static and shared with the fragments. onDestroy only nulls it when its context is this
     * activity, so a newer instance that replaced it keeps its pager.
     */
    public static ViewPager zuo_vPager;
    ArrayList<View> iniImgs = new ArrayList();
    FragmentPagerAdt fAdapter;
    View zuoti_back;
    View zuoti_bomtt;
    //底部提交布局(时间和提交)
    View zuoti_ceshi;
    ImageView test_timeimg;
    Chronometer test_time;
    TextView their_test;
    /**
     * True while the timer is paused by the test_post toggle; false while it runs.
     */
    boolean isrun = false;
    View test_post;
    TextView test_btnpagenum;
    /**
     * zuotinum is the number of questions asked for and can shrink to what is available.
     * PaperStart of -1 selects the local done-question record instead of the filter's remote one.
     */
    int zuotinum, PaperStart;
    /**
     * Chooses the filter map: 1 to 5 pick the single, multiple, judge, fill and short-answer maps,
     * and any other value picks getSecrenmap.
     */
    int txnum;
    Filter filter;
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    List<QuestionLib> iproblemList;
    /**
     * Saved answers for these questions, looked up by getProblem. It is replaced with the final
     * answers when review mode starts.
     */
    List<SaveProblem> savplm;
    /**
     * Snapshot of saved answers taken in PostPapers. PsotSHow uploads this list, so PostPapers
     * must run first.
     */
    List<SaveProblem> spromlistAs;
    SpotsDialog spdialog;
    /**
     * When built here it keeps a trailing comma, e.g. "12,7,31,".
     */
    String questionstr = "";


    /*每道题对应的页面*/
    private ArrayList<Fragment> mViewPagerFragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView adds content, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eduol_zuodome_groups);
        super.onCreate(savedInstanceState);
        // Extras are read without a null check, so the activity must always be started with this
        // bundle.
        Bundle bundle = this.getIntent().getExtras();
        zuotinum = bundle.getInt("Zuotinum");
        txnum = bundle.getInt("Txnum");
        filter = (Filter) bundle.getSerializable("SelectMap");
        savplm = (List<SaveProblem>) bundle.getSerializable("SaveProblemList");
        PaperStart = bundle.getInt("PaperStart");
        //传入的题目id串，为空时按筛选条件出题
        questionstr = bundle.getString("Questionstr");

        spdialog = new SpotsDialog(this, "正在出题...");

        zuoti_bomtt = this.findViewById(R.id.zuoti_bomtt);
        zuoti_bomtt.setVisibility(View.GONE);

        zuoti_ceshi = this.findViewById(R.id.zuoti_ceshi);
        zuoti_ceshi.setVisibility(View.VISIBLE);

        their_test = (TextView) this.findViewById(R.id.their_test);
        test_timeimg = (ImageView) this.findViewById(R.id.test_timeimg);
        test_btnpagenum = (TextView) this.findViewById(R.id.test_btnpagenum);
        zuoti_back = this.findViewById(R.id.zuoti_back);
        zuo_vPager = (ViewPager) this.findViewById(R.id.zuo_groupsViewPager);
        test_time = (Chronometer) this.findViewById(R.id.test_time);
        test_post = this.findViewById(R.id.test_post);
        zuoti_back.setOnClickListener(this);
        their_test.setOnClickListener(this);
        test_btnpagenum.setOnClickListener(this);
        test_post.setOnClickListener(this);


        //计时器监听
        test_time.setBase(SystemClock.elapsedRealtime());
        // 设置时间格式
        test_time.setFormat("%S");
        test_time.start();
        // Each tick adds one to longtime, about once a second while the chronometer runs. Stopping
        // it halts the count, which is how pausing keeps the used time out of longtime.
        test_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) { // 每秒累计答题用时
                longtime++;
            }
        });


        // Runs last, after every view it touches has been found.
        LoadingView();
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.zuoti_back:

                // The back arrow does not leave directly. It goes through the same confirmation as
                // submitting.
                PostPapers();

                break;
            case R.id.test_btnpagenum:
                // Null until the questions have loaded and createViewPagerFragments has built the
                // menu.
                if (coMenu != null) {
                    coMenu.showAsDropDown(arg0);
                }
                break;
            case R.id.test_post:
                // The first tap pauses the timer. The next tap resumes it.
                if (!isrun) {
                    isrun = true;
                    test_time.stop();
                    test_timeimg.setBackgroundResource(R.drawable.icon_btn_stop);


                } else {
                    //开启计时器
                    isrun = false;
                    test_time.start();

                    // Rebases so the display continues from the time used instead of zero. For
                    // example, after 30 ticks the base is set 31000 ms before now.
                    test_time.setBase(SystemClock.elapsedRealtime() - (longtime * 1000 + 1000)); //从已用时长继续计时

                    test_timeimg.setBackgroundResource(R.drawable.icon_clock);
                    test_timeimg.setClickable(true);
                }
                break;
            case R.id.their_test:

                PostPapers();

                break;
        }

    }

    /**
     * 加载数据
     */
    public void LoadingView() {
        Map<String, Integer> tidanMap = null;
        // An id string that was passed in skips selection entirely and is sent as given.
        if (questionstr == null || questionstr.equals("")) {
            questionstr = "";

            if (txnum == 1) {
                tidanMap = filter.getTidanMap();
            } else if (txnum == 2) {
                tidanMap = filter.getTiduoMap();
            } else if (txnum == 3) {
                tidanMap = filter.getTipanMap();
            } else if (txnum == 4) {
                tidanMap = filter.getTibuMap();
            } else if (txnum == 5) {
                tidanMap = filter.getTijianeMap();
            } else {
                tidanMap = filter.getSecrenmap();
            }

            Inforproblem prommp = filter.getInforprobm();
            //排除已有答题记录中做过的题目
            if (prommp != null && filter.getInforprobm().getDidQuestionIds() != null && PaperStart != -1) {
                for (int i = 0; i < filter.getInforprobm().getDidQuestionIds().length; i++) {
                    tidanMap.remove(filter.getInforprobm().getDidQuestionIds()[i]);
                }
            } else {
                //PaperStart为-1时，排除本地记录的已做题目
                if (PaperStart == -1) {
                    //题目数量不足时按实际数量出题
                    if (tidanMap.size() < zuotinum) {
                        // Capped before local done ids are removed. For example, a map of 8 with
                        // zuotinum 10 gives 8.
                        zuotinum = tidanMap.size();
                    }

                    //这里获的是存储在本地的已经做过的题目id
                    Map<String, Integer> key_value = new LinkedHashMap<String, Integer>();
                    // Comma-separated ids already done for this subject, stored locally.
                    String qust = DemoApplication.getInstance().getDidChaptId(filter.getSubid());

                    if (qust != null) {
                        // Keeps a full copy so the chapter can start over if every question turns
                        // out to be done.
                        key_value.putAll(tidanMap);
                        String[] qustk = qust.split(",");
                        for (String QuestionId : qustk) {
                            // Each part must parse as an integer, or Integer.valueOf throws
                            // NumberFormatException.
                            tidanMap.remove(Integer.valueOf(QuestionId));
                        }
                        // When every question is done, the local record is cleared and the full
                        // map restored, so questions repeat rather than leaving none.
                        if (tidanMap.size() == 0) {
                            DemoApplication.getInstance().SaveDidChaptId(filter.getSubid(), null);
                            tidanMap = key_value;
                        }
                    }


                }

            }

            // The order comes from MapValueSorting over tidanMap, so the comparator decides which
            // questions are picked first. The keys are the chapter's Integer ids, hence Object.
            TreeMap<Object, Integer> ttsss = new TreeMap<Object, Integer>(new MapValueSorting(tidanMap));
            // Entries the comparator ranks as equal keep only one key in the TreeMap.
            ttsss.putAll(tidanMap);

            // split drops the trailing empty string, so the part count equals the ids added. With
            // zuotinum 2, "12," gives 1 and "12,7," gives 2, so the loop stops. With zuotinum 0 it
            // never matches and every id is taken.
            for (Map.Entry<Object, Integer> entry : ttsss.entrySet()) {
                questionstr = questionstr + entry.getKey() + ",";
                if (questionstr.split(",").length == zuotinum) {
                    break;
                }
            }
        }

        pMap = new HashMap<String, String>();

        pMap.put("questionIds", questionstr);

        // Offline, no request is sent and no dialog is shown, so the pager stays empty.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            iproblem.ProblemMethods(BcdStatic.EduGetQuestionMeth, pMap, resultCallback);
            spdialog.show();
        }

    }

    /**
     * 获取到题目并刷新界面
     */
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        // A failed request closes the screen after showing the message.
        @Override
        public void onError(com.squareup.okhttp.Request request, Exception e) {
            spdialog.dismiss();
            BUG.ShowMessage(ZproblemActivity.this, "亲>_<,加载失败！", 0);
            ZproblemActivity.this.finish();
        }

        @Override
        public void onResponse(String response) {

            if (response != null && !response.equals("")) {

                // A code of 1 means success. Any other code closes the screen.
                int jsonCode = EduolGetUtil.ReJsonStr(response);
                if (jsonCode == 1) {
                    // iproblemList is only set here. PostPapers and getProblem depend on its order
                    // and size.
                    iproblemList = iproblem.ListQuestionLibDate(response, true);
                    createViewPagerFragments();
                } else {
                    spdialog.dismiss();
                    BUG.ShowMessage(ZproblemActivity.this, "亲>_<,加载失败！", 0);
                    ZproblemActivity.this.finish();
                }
            } else {
                BUG.ShowMessage(ZproblemActivity.this, "亲>_<,加载失败！", 0);
                ZproblemActivity.this.finish();
            }

        }
    };

    /**
     * Seconds of answering time, counted by the chronometer ticks and sent as a string when the
     * paper is submitted.
     */
    int longtime = 0;
    /**
     * Labels are appended in the same order as the pages and handed to ContactPopMenu. The buffer
     * is never reset within this activity.
     */
    StringBuffer questionType = new StringBuffer();

    private void createViewPagerFragments() {
        // Clears the stored answers both before and after the pages are built, so answering starts
        // from an empty store.
        DemoApplication.getInstance().Clearn("SaveProblem");
        mViewPagerFragments = new ArrayList<Fragment>();

        // Type ids map 1 to single, 2 and 4 to multiple, 3 to judge and 5 to short answer. Any
        // other id adds no page and no label.
        for (int i = 0; i < iproblemList.size(); i++) {

            if (iproblemList.get(i).getQuestionType().getId().equals(1)) //单选题
            {
                // getProblem(i) supplies the saved answer for that question, or null.
                mViewPagerFragments.add(ZtiSingleFragment.newInstance(iproblemList.get(i), getProblem(i), true));
                questionType.append("单选,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {
                questionType.append("多选,");
                mViewPagerFragments.add(ZtiMultipleFragment.newInstance(iproblemList.get(i), getProblem(i), true));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(3)) { //判断题
                mViewPagerFragments.add(ZtiJudgeFragment.newInstance(iproblemList.get(i), getProblem(i), true));
                questionType.append("判断,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {
                mViewPagerFragments.add(ZtiMultipleFragment.newInstance(iproblemList.get(i), getProblem(i), true));
                questionType.append("不定项,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(5)) //非选择题
            {
                questionType.append("简答,");
                mViewPagerFragments.add(ZtiAnswerFragment.newInstance(iproblemList.get(i), getProblem(i), true));
            }

        }

        // 初始化试图适配器
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager, mViewPagerFragments);
        // 给试图选项组注册监听事件
        zuo_vPager.addOnPageChangeListener(onPageChangeListener);
        spdialog.dismiss();

        // ViewPager does not report its initial page, so this call runs the page-0 counter, timer
        // check and LookerTest by hand.
        onPageChangeListener.onPageSelected(0);
        test_btnpagenum.setText("1/" + iproblemList.size());
        DemoApplication.getInstance().Clearn("SaveProblem");
        // Gets the full label string only after the loop has finished appending.
        coMenu = new ContactPopMenu(this, iproblemList, questionType.toString());
    }


    @SuppressWarnings("static-access")
    public OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Runs on every page change and once for page 0 from createViewPagerFragments.
        @Override
        public void onPageSelected(int pos) {
            test_btnpagenum.setText((pos + 1) + "/" + iproblemList.size());
            // isrun true means paused: only a running timer is (re)started on a page change.
            if (!isrun) {
                test_time.start(); // 初始计时器
            }
            LookerTest(pos);
            // A toast marks the last question, e.g. page index 9 of 10.
            if ((pos + 1) == iproblemList.size()) {
                BUG.showToast(ZproblemActivity.this, getString(R.string.mian_last_question));
            }
        }
    };

    /**
     * 退出整个作答页面试卷
     */
    public void PostPapers() {
        // Zero before the questions load, so the comparison below still works.
        int toptlenum = iproblemList != null ? iproblemList.size() : 0;
        String title = "";
        String okstr = "";
        String canstr = "";
        OnSweetClickListener canchk = null;
        OnSweetClickListener okchk = null;
        spromlistAs = DemoApplication.getInstance().getsetProblem();
        int manslength = spromlistAs != null ? spromlistAs.size() : 0;
        // With nothing answered, okchk only dismisses, while canchk leaves with RESULT_OK without
        // submitting.
        if (manslength == 0) {

            title = getString(R.string.mian_test_believe);
            okstr = getString(R.string.mian_test_next);
            canstr = getString(R.string.mian_test_carryon);
            okchk = new OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };

            canchk = new OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            };

        } else if (toptlenum - manslength > 0) {
            // Number of unanswered questions, e.g. 10 questions with 7 saved answers gives 3. It
            // is shown in coloured HTML markup.
            int dannums = toptlenum - manslength;
            title = "您还有<font color=\"#f2a501\">" + dannums + "</font>题没做，是否交卷?";
            okstr = getString(R.string.mian_finish_job);
            canstr = getString(R.string.mian_test_carryon);

            okchk = new OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };

            canchk = new OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    // With questions still open, canchk is the listener that submits.
                    PsotSHow();
                }
            };

        } else if (toptlenum - manslength == 0) {
            // With every question answered, okchk submits and okstr stays empty.
            title = getString(R.string.mian_commit_Papers);
            canstr = getString(R.string.mian_finish_job);
            okchk = new OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    PsotSHow();
                }
            };

            canchk = new OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };

        }

        // canchk is passed before okchk. If there are more saved answers than questions, no branch
        // matched, so the title is empty and both listeners are null.
        EduolGetUtil.EduAlertDialog(this, title, okstr, canstr, canchk, okchk).show();
    }


    public void PsotSHow() {

        // Offline, nothing is submitted and no dialog appears.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            // Replaces the field, so later dismiss calls act on this submit dialog.
            spdialog = new SpotsDialog(this, getString(R.string.main_finish_job_loading));
            spdialog.show();
            // Stopped before the upload so longtime is fixed at the value being sent.
            test_time.stop();
            // Sends questionstr, the seconds in longtime and the spromlistAs snapshot from
            // PostPapers.
            EduolGetUtil.SavaUserPapger(this, 2, filter.getInforprobm().getSubcourseId(), filter.getSubid(), 0, questionstr, "" + longtime, true, spromlistAs, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(com.squareup.okhttp.Request request, Exception e) {
                    spdialog.dismiss();
                    SubmitAgain();
                }

                @Override
                public void onResponse(String response) {

                    spdialog.dismiss();
                    if (response != null && !response.equals("")) {

                        int jsonCode = EduolGetUtil.ReJsonStr(response);
                        if (jsonCode == 1) {
                            // Request code 6 is matched in onActivityResult. The server response
                            // goes to the result screen as Message.
                            startActivityForResult(new Intent(ZproblemActivity.this, IntelligenteActivity.class).putExtra("SubId", filter.getInforprobm().getSubcourseId()).putExtra("Message", response).putExtra("Charperid", filter.getSubid()), 6);

                        } else if (jsonCode == 1001) {
                            // Code 1001 hands Loaginload a callback that runs PsotSHow again.
                            EduolGetUtil.Loaginload(ZproblemActivity.this, new OnRefreshView() {
                                @Override
                                public void RefreshView() {
                                    PsotSHow();
                                }
                            });
                        } else {
                            spdialog.dismiss();
                            SubmitAgain();
                        }
                    }

                    // Covers every path, including an empty response, so the dialog never stays on
                    // screen.
                    if (spdialog.isShowing()) {
                        spdialog.dismiss();
                    }


                }
            });
        }

    }


    private void SubmitAgain() {
        // Skips the dialog when the activity is already finishing, since showing it then would
        // fail.
        if (!this.isFinishing()) {
            EduolGetUtil.EduAlertDialog(this, getString(R.string.main_finish_job_again),
                    getString(R.string.main_give_up), getString(R.string.main_finish_job), new OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    }, new OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            PsotSHow();
                        }
                    }).show();
        }
    }


    /**
     * False while answering and true in review mode. Each fragment gets it through RefreshView.
     */
    boolean isSelect = false;

    /**
     * Picks the page's fragment type by its simple class name, so renaming a fragment class
     * silently stops its refresh.
     */
    public void LookerTest(int pos) {
        if (mViewPagerFragments != null) {
            // Guards against positions past the pages built, e.g. before loading or when a
            // question type added no page.
            if (mViewPagerFragments.size() > pos) {

                if (mViewPagerFragments.get(pos) != null) {
                    if (mViewPagerFragments.get(pos).getClass().getSimpleName().equals("ZtiSingleFragment")) {
                        //单选
                        ZtiSingleFragment saveproblem = (ZtiSingleFragment) mViewPagerFragments.get(pos);
                        //正序试题
                        if (getProblem(pos) != null) {
                            // A saved answer is pushed into the fragment and redrawn before
                            // RefreshView applies the mode.
                            saveproblem.saveplm = getProblem(pos);
                            saveproblem.ReFragmentView();
                        }
                        saveproblem.RefreshView(isSelect);

                    } else if (mViewPagerFragments.get(pos).getClass().getSimpleName().equals("ZtiMultipleFragment")) {
                        //多选 不定项选择
                        ZtiMultipleFragment saveproblem = (ZtiMultipleFragment) mViewPagerFragments.get(pos);
                        //正序试题
                        if (getProblem(pos) != null) {
                            saveproblem.saveplm = getProblem(pos);
                            saveproblem.ReFragmentView();
                        }
                        saveproblem.RefreshView(isSelect);

                    } else if (mViewPagerFragments.get(pos).getClass().getSimpleName().equals("ZtiAnswerFragment")) {
                        //问答题型
                        ZtiAnswerFragment saveproblem = (ZtiAnswerFragment) mViewPagerFragments.get(pos);
                        //正序试题
                        if (getProblem(pos) != null) {
                            saveproblem.saveplm = getProblem(pos);
                            saveproblem.ReFragmentView();
                        }
                        saveproblem.RefreshView(isSelect);


                    } else if (mViewPagerFragments.get(pos).getClass().getSimpleName().equals("ZtiJudgeFragment")) {
                        //判断题型
                        ZtiJudgeFragment saveproblem = (ZtiJudgeFragment) mViewPagerFragments.get(pos);
                        //正序试题
                        if (getProblem(pos) != null) {
                            //保存答案刷新试题
                            saveproblem.saveplm = getProblem(pos);
                            saveproblem.ReFragmentView();
                        }
                        saveproblem.RefreshView(isSelect);

                    }
                }
            }
        }
    }


    //提交完试卷后返回的调用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // RESULT_CANCELED is returned when the user backs out of the result page.
        // That turns this screen into review mode. Any other result closes it.
        if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            // Reloads the final answers so getProblem returns what was submitted during review.
            savplm = DemoApplication.getInstance().getsetProblem();
            // Hiding this text also stops onKeyDown from opening the submit dialog, since it
            // checks for VISIBLE.
            their_test.setVisibility(View.INVISIBLE);
            test_time.setVisibility(View.INVISIBLE);
            test_timeimg.setVisibility(View.INVISIBLE);
            // In review, the back arrow just closes the screen.
            zuoti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            isSelect = true;
            int vp = zuo_vPager.getCurrentItem();
            // Only the current page is refreshed here. Other pages pick up isSelect when
            // onPageSelected runs on them.
            LookerTest(vp);
        } else {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 0 is View.VISIBLE, so Back opens PostPapers only while the paper is still being
        // answered.
        if (their_test.getVisibility() == 0 && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PostPapers();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Linear search returning the first saved answer whose question id matches. pos must be a
     * valid index into iproblemList.
     */
    public SaveProblem getProblem(int pos) {
        if (savplm == null) {
            return null;
        } else {
            for (SaveProblem savepro : savplm) {
                if (savepro.getDidQuestionId().equals(iproblemList.get(pos).getId())) {
                    return savepro;
                }
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only clears the static fields if they still point at this activity's pager, so another
        // live instance keeps them.
        if (zuo_vPager != null && zuo_vPager.getContext() == this) {
            zuo_vPager = null;
            coMenu = null;
        }
        super.onDestroy();
    }
}

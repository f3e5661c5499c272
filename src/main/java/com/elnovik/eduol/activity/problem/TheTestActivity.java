/*
 * Runs a timed paper over the questions, saved answers and paper data passed in the launching
 * Intent, with one pager page per question. onCreate reads the extras, starts the countdown
 * through ReloadTime and builds the pages and the jump menu in createViewPagerFragments. Back, the
 * submit button and the timer's end all lead to PostPapers, which counts saved answers and shows a
 * confirm dialog; confirming calls PsotSHow to upload, and SubmitAgain offers a retry after a
 * failure. A successful upload opens IntelligenteActivity with request 6; returning from it with
 * RESULT_CANCELED sets isSelect, and LookerTest then redraws each page with its saved answer for
 * review.
 */
package com.elnovik.eduol.activity.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.activity.fragment.ZtiAnswerFragment;
import com.elnovik.eduol.activity.fragment.ZtiJudgeFragment;
import com.elnovik.eduol.activity.fragment.ZtiMultipleFragment;
import com.elnovik.eduol.activity.fragment.ZtiSingleFragment;
import com.elnovik.eduol.adt.FragmentPagerAdt;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.entity.Paper;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.ui.ContactPopMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 整体测试界面
 *
 */
public class TheTestActivity extends FragmentActivity implements View.OnClickListener {
    private ArrayList<Fragment> mViewPagerFragments;
    FragmentPagerAdt fAdapter;
    View zuoti_back;
    View zuoti_bomtt;
    View zuoti_test;
    TextView their_papers, papers_time, papers_btnpagenum;
    /**
     * Static, so every instance of this screen shares one popup; onDestroy clears it only when the
     * pager belongs to the instance being destroyed.
     */
    public static ContactPopMenu coMenu;
    public static ViewPager zuo_vPager;
    List<QuestionLib> iproblemList;
    List<SaveProblem> savplm;
    List<SaveProblem> spromlistAs;
    Paper paper;
    SpotsDialog spdialog;//加载
    /**
     * Set to the wall-clock time in milliseconds when the screen is created.
     */
    long isTimeOut;
    /**
     * timedate holds the seconds left as of the latest tick, starts at 0, and is used as 1 by
     * PostPapers to mean time is up; pagerid is the current page index, captured on each click.
     */
    int timedate, pagerid;
    String questionstr = "";
    SweetAlertDialog.OnSweetClickListener canclListener = null;
    SweetAlertDialog.OnSweetClickListener confirmListener = null;
    /**
     * Static flag read by the question pages; 1 hides submit and makes PostPapers close the screen
     * with no dialog, 0 is the normal timed test.
     */
    public static int isanwer;
    /**
     * Built by concatenating one type label per question in page order, then passed to
     * ContactPopMenu with the question list.
     */
    StringBuffer questionType = new StringBuffer();
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle arg0) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eduol_zuodome_groups);
        super.onCreate(arg0);
        isTimeOut = System.currentTimeMillis();
        Bundle bundle = getIntent().getExtras();
        // Saved answers are matched to questions by id in getProblem; a missing extra leaves the
        // list null, which getProblem treats as no saved answers.
        savplm = (List<SaveProblem>) bundle.getSerializable("SaveProblemList");
        iproblemList = (List<QuestionLib>) bundle.getSerializable("QuestionLibList");
        paper = (Paper) bundle.getSerializable("Paper");
        questionstr = (String) bundle.getSerializable("Questionstr");
        isanwer = bundle.getInt("IsAnwer");
        // 加载数据
        spdialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        zuoti_bomtt = findViewById(R.id.zuoti_bomtt);
        zuoti_bomtt.setVisibility(View.GONE);
        zuoti_test = findViewById(R.id.zuoti_test);
        zuoti_test.setVisibility(View.VISIBLE);
        their_papers = (TextView) findViewById(R.id.their_papers); // 交卷
        papers_time = (TextView) findViewById(R.id.papers_time);
        papers_btnpagenum = (TextView) findViewById(R.id.papers_btnpagenum);
        zuoti_back = findViewById(R.id.zuoti_back);
        // 滚动视图
        zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        zuoti_back.setOnClickListener(this);
        their_papers.setOnClickListener(this);
        papers_time.setOnClickListener(this);
        papers_btnpagenum.setOnClickListener(this);
        spdialog.show();
        // A paper with no answer time counts as 120 minutes, so the first text shows 7200 seconds;
        // a 45-minute paper shows 2700 seconds.
        papers_time.setText(EduolGetUtil.secToTime(paper.getAnswerTime() == null ? 120 * 60
                : paper.getAnswerTime() * 60));
        ReloadTime();
        createViewPagerFragments();
        // In recite mode the submit button is hidden, so onKeyDown no longer intercepts back.
        if (isanwer == 1) {
            their_papers.setVisibility(View.GONE);
        }
    }

    /**
     * 重新计时方法，倒计时结束时提示交卷
     */
    public void ReloadTime() {
        CountDownTimer cdtimer, timer;
        // The length in milliseconds is minutes × 60 × 1000, so 45 minutes gives 2,700,000 ms,
        // ticking once a second.
        cdtimer = new CountDownTimer((paper.getAnswerTime() == null ? 120 : paper
                .getAnswerTime()) * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The tick only updates the label; timedate is what PsotSHow later subtracts to
                // compute time used.
                timedate = (int) millisUntilFinished / 1000;
                papers_time.setText(EduolGetUtil.secToTime(timedate));
            }

            @Override
            public void onFinish() {
                // PostPapers takes timedate 1 as time up; the last tick may have left 0 or 2.
                if (isanwer == 0 && !isSelect) {
                    timedate = 1;
                    PostPapers();
                }
            }
        };
        // The latest timer is kept in countDownTimer so it can be cancelled. Each ReloadTime call,
        // such as the "test again" choice, starts another independent countdown.
        timer = cdtimer;
        countDownTimer = timer;
        timer.start();
    }

    public void onClick(View v) {
        // Records the page shown at the moment of the click, before dispatching on the view id.
        pagerid = zuo_vPager.getCurrentItem();
        switch (v.getId()) {
            // Back on the title bar goes through the same confirm flow as submit, so leaving
            // mid-test always prompts while isanwer is 0.
            case R.id.zuoti_back:
                PostPapers();
                break;
            case R.id.their_papers:
                PostPapers();
                break;
            case R.id.papers_btnpagenum:
                // The menu is created at the end of createViewPagerFragments, so the null check
                // covers clicks that arrive before it exists.
                if (coMenu != null) {
                    coMenu.showAsDropDown(v);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch reaching the activity closes the open jump menu, and returning true consumes
        // the event.
        if (coMenu != null) {
            if (coMenu.isShowing()) {
                coMenu.setFocusable(false);
                coMenu.dismiss();
            }
        }
        return true;
    }

    /**
     * 根据不同的问题类型 加载不同的Fragment、并加载其需要的数据。
     *
     */
    private void createViewPagerFragments() {
        DemoApplication.getInstance().Clearn("SaveProblem");
        mViewPagerFragments = new ArrayList<>();
        // Picks the page type from the question type id: 1 single choice, 2 multiple, 3 judgment,
        // 4 indefinite (which reuses the multiple-choice page) and 5 short answer; a question with
        // any other id gets no page and no label.
        for (int i = 0; i < iproblemList.size(); i++) {
            if (iproblemList.get(i).getQuestionType().getId().equals(1)) {// 单选题
                // getProblem(i) passes the saved answer for this question, or null when none
                // matches its id.
                mViewPagerFragments.add(ZtiSingleFragment.newInstance(iproblemList.get(i), getProblem(i), true));
                questionType.append(getString(R.string.main_radio));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {// 多选题
                mViewPagerFragments.add(ZtiMultipleFragment.newInstance(iproblemList.get(i), getProblem(i),
                        true));
                questionType.append(getString(R.string.main_multiple_choices));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {//判断题
                mViewPagerFragments.add(ZtiJudgeFragment.newInstance(iproblemList.get(i), getProblem(i), true));
                questionType.append(getString(R.string.main_judgment));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {//不定项
                mViewPagerFragments.add(ZtiMultipleFragment.newInstance(iproblemList.get(i), getProblem(i),
                        true));
                questionType.append(getString(R.string.main_uncertainty));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(5)) {//简答题
                questionType.append(getString(R.string.main_short_answer));
                mViewPagerFragments.add(ZtiAnswerFragment.newInstance(iproblemList.get(i), getProblem(i),
                        true));
            }
        }
        // The adapter is handed the pager and the page list; the page-change listener is attached
        // afterwards so onPageSelected drives the counter and review refresh.
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), zuo_vPager,
                mViewPagerFragments);
        zuo_vPager.setOnPageChangeListener(onPageChangeListener);
        spdialog.dismiss();//结束对话框
        // The counter starts at page 1 of the question count, e.g. "1/20".
        papers_btnpagenum.setText("1/" + iproblemList.size());
        DemoApplication.getInstance().Clearn("SaveProblem");
        // 展开框
        coMenu = new ContactPopMenu(TheTestActivity.this, iproblemList, questionType.toString());
    }

    /**
     * 上传试卷
     * 执行提交方法
     */
    public void PostPapers() { // 交卷提示
        if (isanwer == 0) {
            String messmain = "";
            String confirm_btn = "";
            String camcer_btn = "";
            // The message compares the question total with the size of the application's
            // saved-answer list; with 20 questions and 15 saved entries, the pending-questions
            // message reports 5 not done.
            int all_num = iproblemList.size(); // 全部题数
            spromlistAs = DemoApplication.getInstance().getsetProblem();
            int nodo_num = (spromlistAs == null ? 0 : spromlistAs.size());
            // Time-up branch: with no saved answers the choices are restart the timer or give up;
            // otherwise the confirm button submits.
            if (timedate == 1) { // 时间到
                messmain = getString(R.string.mian_test_time_over1) + nodo_num
                        + getString(R.string.mian_test_time_over2) + (all_num - nodo_num)
                        + getString(R.string.mian_test_time_over3) + all_num
                        + getString(R.string.mian_test_time_over4);
                confirm_btn = getString(R.string.mian_finish_job);
                if (nodo_num == 0) {
                    confirm_btn = getString(R.string.mian_test_again);
                    camcer_btn = getString(R.string.mian_test_giveup);
                    confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Starts a fresh full-length countdown; the earlier timer has already
                            // finished, so only the new one runs.
                            ReloadTime();
                            sweetAlertDialog.dismiss();
                        }
                    };
                    canclListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                            sweetAlertDialog.dismiss();
                        }
                    };
                } else {
                    // In this branch canclListener is not reassigned, so the cancel button keeps
                    // whatever listener the field last held, null on first use.
                    confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            PsotSHow();
                            sweetAlertDialog.dismiss();
                        }
                    };
                }
            } else {
                // Before time is up with nothing saved, "carry on" only closes the dialog and the
                // other button leaves the screen without uploading.
                if (nodo_num == 0) {
                    messmain = getString(R.string.mian_test_believe);
                    camcer_btn = getString(R.string.mian_test_next);
                    confirm_btn = getString(R.string.mian_test_carryon);
                    confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    };
                    canclListener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                            sweetAlertDialog.dismiss();
                        }
                    };
                } else {
                    // Here the buttons are swapped relative to the all-answered case: cancel
                    // submits and confirm returns to the test.
                    if (all_num - nodo_num > 0) {
                        camcer_btn = getString(R.string.mian_finish_job);
                        confirm_btn = getString(R.string.mian_test_carryon);
                        messmain = "您还有<font color=\"#f2a501\">" + (all_num - nodo_num)
                                + "</font>题没做，是否交卷?";
                        canclListener = new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                PsotSHow();
                                sweetAlertDialog.dismiss();
                            }
                        };
                        confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        };
                    } else if (all_num - nodo_num == 0) {
                        messmain = getString(R.string.mian_commit_Papers);
                        confirm_btn = getString(R.string.mian_finish_job);
                        canclListener = new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        };
                        confirmListener = new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                PsotSHow();
                                sweetAlertDialog.dismiss();
                            }
                        };
                    }
                }
            }
            // The dialog is skipped while the activity is finishing, which can happen when the
            // timer fires during teardown.
            if (!isFinishing()) {
                EduolGetUtil.EduAlertDialog(this, messmain, camcer_btn, confirm_btn, canclListener,
                        confirmListener).show();
            }
        } else {
            // Recite mode has nothing to submit, so back and submit simply close the screen.
            finish();
        }
    }

    /**
     * 交卷 方法
     *
     */
    public void PsotSHow() { // 交卷方法
        // With no network or in recite mode nothing happens and no message is shown, leaving the
        // user on the test.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            if (isanwer == 0) {
                // A new progress dialog replaces the field, so later dismiss calls in the callback
                // act on this upload's dialog.
                spdialog = new SpotsDialog(TheTestActivity.this,
                        getString(R.string.main_finish_job_loading));
                spdialog.show();
                // spromlistAs must already hold the saved answers, which PostPapers fills before
                // any dialog can reach this method. Time used is the paper's seconds minus those
                // left: a 90-minute paper with 3000 s remaining sends "2400".
                EduolGetUtil.SavaUserPapger(this, 3, paper.getSubCourseId(), 0, paper.getId(), questionstr, ""
                        + ((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60
                        - timedate), true, spromlistAs, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        spdialog.dismiss();
                        SubmitAgain();
                    }

                    @Override
                    public void onResponse(String response) {
                        spdialog.dismiss();
                        if (response != null && !response.equals("")) {
                            // ReJsonStr turns the reply into a status: 1 is success, 1001 triggers
                            // the login flow, and anything else offers a resubmit.
                            int type = EduolGetUtil.ReJsonStr(response);
                            if (type == 1) {
                                // Stopping the countdown here keeps onFinish from raising the
                                // time-up dialog while the result screen is open.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // Request code 6 is the one onActivityResult checks to enter
                                // review mode.
                                startActivityForResult(
                                        new Intent(TheTestActivity.this, IntelligenteActivity.class)
                                                .putExtra("Message", response)
                                                .putExtra("SubId", paper.getSubCourseId())
                                                .putExtra("PaperId", paper.getId()), 6);
                            } else if (type == 1001) {
                                // After Loaginload completes, RefreshView repeats the whole upload
                                // with the same answers and elapsed time.
                                EduolGetUtil.Loaginload(TheTestActivity.this, new OnRefreshView() {
                                    @Override
                                    public void RefreshView() {
                                        PsotSHow();
                                    }
                                });
                            } else {
                                spdialog.dismiss();
                                SubmitAgain();
                            }
                        } else {
                            // The dialog was already dismissed at the top of onResponse; the
                            // isShowing check makes the repeat harmless.
                            if (spdialog.isShowing()) {
                                spdialog.dismiss();
                            }
                            SubmitAgain();
                        }
                    }
                });
            }
        }
    }

    // 再次提交试图
    private void SubmitAgain() {
        // Giving up closes the screen without submitting; confirming retries PsotSHow, which can
        // lead back here again on another failure.
        if (!isFinishing()) {
            EduolGetUtil.EduAlertDialog(TheTestActivity.this, getString(R.string.main_finish_job_again),
                    getString(R.string.main_give_up), getString(R.string.main_finish_job),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    }, new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            PsotSHow();

                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 6 with RESULT_CANCELED switches to review mode; any other
        // result closes the screen. Review mode reloads the saved answers, hides submit and the
        // timer, and makes back close the screen directly.
        if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            // Review mode reads the answers from the application store rather than the Intent, so
            // getProblem now matches against what was submitted.
            savplm = DemoApplication.getInstance().getsetProblem();
            their_papers.setVisibility(View.INVISIBLE);
            papers_time.setVisibility(View.INVISIBLE);
            zuoti_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // isSelect must be set before LookerTest, which returns without doing anything while
            // it is false.
            isSelect = true;
            // Only the visible page is refreshed here; other pages are refreshed as onPageSelected
            // reaches them.
            LookerTest(zuo_vPager.getCurrentItem());
        } else {
            finish();
        }
        // super runs after finish has possibly been called; finish does not stop the rest of this
        // method.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 覆写返回事件
        if (their_papers.getVisibility() == View.VISIBLE) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                PostPapers();
                return true; // 不执行父类点击事件
            }
        }
        return super.onKeyDown(keyCode, event); // 继续执行父类其他点击事件
    }

    // 滚动条监听。
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            // Positions are zero-based, so the counter adds 1: position 19 of 20 shows "20/20" and
            // triggers the last-question message.
            papers_btnpagenum.setText((position + 1) + "/" + iproblemList.size());
            // Refreshes the newly shown page into review form once the paper has been submitted;
            // before that the call does nothing.
            LookerTest(position);
            if ((position + 1) == iproblemList.size()) {
                BUG.ShowMessage(TheTestActivity.this, getString(R.string.mian_last_question), 0);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };
    /**
     * Set only in onActivityResult after a successful upload returns with RESULT_CANCELED;
     * onFinish checks it so an expiring timer no longer prompts once review has started.
     */
    boolean isSelect = false; // 交卷后为true

    public void LookerTest(int pation) {
        if (isSelect) {
            // The bounds and null checks guard against positions the page list does not hold, such
            // as when some questions got no page.
            if (mViewPagerFragments != null && mViewPagerFragments.size() > pation
                    && mViewPagerFragments.get(pation) != null) {
                // The page class is matched by simple name; each branch injects the saved answer
                // and rebuilds the view when one exists, then calls RefreshView with the review
                // flag.
                if (mViewPagerFragments.get(pation).getClass().getSimpleName()
                        .equals("ZtiSingleFragment")) {
                    ZtiSingleFragment zftc = (ZtiSingleFragment) mViewPagerFragments.get(pation);
                    if (getProblem(pation) != null) {
                        zftc.saveplm = getProblem(pation);
                        zftc.ReFragmentView();
                    }
                    zftc.RefreshView(isSelect);
                } else if (mViewPagerFragments.get(pation).getClass().getSimpleName()
                        .equals("ZtiMultipleFragment")) {
                    ZtiMultipleFragment zMultipleFragmentTC = (ZtiMultipleFragment) mViewPagerFragments
                            .get(pation);
                    if (getProblem(pation) != null) {
                        zMultipleFragmentTC.saveplm = getProblem(pation);
                        zMultipleFragmentTC.ReFragmentView();
                    }
                    zMultipleFragmentTC.RefreshView(isSelect);
                } else if (mViewPagerFragments.get(pation).getClass().getSimpleName()
                        .equals("ZtiAnswerFragment")) {
                    ZtiAnswerFragment za = (ZtiAnswerFragment) mViewPagerFragments.get(pation);
                    if (getProblem(pation) != null) {
                        za.saveplm = getProblem(pation);
                        za.ReFragmentView();
                    }
                    za.RefreshView(isSelect);
                } else if (mViewPagerFragments.get(pation).getClass().getSimpleName()
                        .equals("ZtiJudgeFragment")) {
                    ZtiJudgeFragment zjf = (ZtiJudgeFragment) mViewPagerFragments.get(pation);
                    if (getProblem(pation) != null) {
                        zjf.saveplm = getProblem(pation);
                        zjf.ReFragmentView();
                    }
                    zjf.RefreshView(isSelect);
                }
            }
        }
    }

    /**
     * Linear search over the saved answers for the one whose question id equals the question at
     * this position; the first match wins when ids repeat, and null means no saved list or no
     * match.
     */
    public SaveProblem getProblem(int position) {
        if (savplm == null) {
            return null;
        } else {
            for (SaveProblem save : savplm) {
                // equals compares boxed ids, so both ids must be of the same wrapper type to ever
                // match.
                if (save.getDidQuestionId().equals(iproblemList.get(position).getId())) {
                    return save;
                }
            }
            return null;
        }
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
        // The question pages of every screen read isanwer: recite mode ends with this paper.
        isanwer = 0;
        // Cancels the most recent timer; any timer started earlier by ReloadTime and still running
        // is not referenced here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Comparing the pager's context with this activity keeps a newer instance's static pager
        // and menu from being cleared when an older one is destroyed.
        if (zuo_vPager != null && zuo_vPager.getContext() == this) {
            if (coMenu != null && coMenu.isShowing()) {
                coMenu.dismiss();
            }
            coMenu = null;
            zuo_vPager = null;
        }
        super.onDestroy();
    }

}

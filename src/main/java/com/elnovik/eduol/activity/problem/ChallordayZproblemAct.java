/*
 * Runs a timed online quiz. On creation it reads question ids and course, day and challenge ids
 * from the intent extras, fetches those questions over the network, sorts them by question type,
 * and shows one answer fragment per question in a ViewPager. A Chronometer adds one to longtime on
 * each tick. The user can pause and resume it, and the count is sent with the saved answers when
 * the paper is handed in. Handing in runs PostPapers, then PsotSHow, which submits and opens a
 * result screen with request code 6. If that screen returns cancelled, the activity switches to a
 * review mode that uses isSelect and LookerTest to show each page with its saved answer.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.squareup.okhttp.Request;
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
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.ui.ContactPopMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线答题测试页
 */
public class ChallordayZproblemAct extends FragmentActivity implements View.OnClickListener {

    private ArrayList<Fragment> mViewPagerFragments;
    /**
     * Public and static, so it outlives this instance; onDestroy clears it only when it still
     * belongs to this activity.
     */
    public static ViewPager zuo_vPager;
    ImageView test_timeimg;
    Chronometer test_time;
    View zuoti_back, zuoti_ceshi, zuoti_bomtt, test_post;
    TextView their_test, test_btnpagenum;
    int subcourseId = 0, dayid = 0, challid = 0;
    SpotsDialog spdialog;
    FragmentPagerAdt fAdapter;
    /**
     * Question-number drop-down, built only after the questions load; until then the page-number
     * button does nothing because onCreate resets this to null.
     */
    public static ContactPopMenu coMenu;
    ArrayList<View> iniImgs = new ArrayList<>();
    /**
     * True while the timer is paused by the user; onPageSelected restarts the timer only when this
     * is false.
     */
    boolean isrun = false;
    /**
     * provide the currently interface data component
     */
    IProblem iproblem;
    /**
     * iproblemList is the sorted list the pages and page numbers are built from; questionLibslist
     * is the raw parsed result copied into it.
     */
    List<QuestionLib> iproblemList, questionLibslist;
    Map<String, String> pMap = null;
    String questionstr = "";
    /**
     * savplm holds saved answers for review mode and is assigned only in onActivityResult;
     * spromlistAs is the snapshot of saved answers that PostPapers reads and PsotSHow submits.
     */
    List<SaveProblem> savplm, spromlistAs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting the no-title feature has to happen before setContentView, or the window
        // framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eduol_zuodome_groups);
        super.onCreate(savedInstanceState);
        Bundle arg = getIntent().getExtras();
        questionstr = arg.getString("Questionstr");
        subcourseId = arg.getInt("SubcourseId", 0);
        dayid = arg.getInt("DayId", 0);
        challid = arg.getInt("ChallId", 0);
        // Loading dialog shown while questions are fetched; PsotSHow replaces it with a
        // submit-progress dialog.
        spdialog = new SpotsDialog(this, "正在出题...");
        iproblem = new ProblemImpl();
        zuoti_bomtt = findViewById(R.id.zuoti_bomtt);
        // Hides the ordinary bottom bar and shows the test bar below it, so this layout works as a
        // timed test rather than as practice.
        zuoti_bomtt.setVisibility(View.GONE);

        zuoti_ceshi = findViewById(R.id.zuoti_ceshi);
        zuoti_ceshi.setVisibility(View.VISIBLE);
        their_test = (TextView) findViewById(R.id.their_test);
        test_timeimg = (ImageView) findViewById(R.id.test_timeimg);
        test_btnpagenum = (TextView) findViewById(R.id.test_btnpagenum);
        zuoti_back = findViewById(R.id.zuoti_back);
        zuo_vPager = (ViewPager) findViewById(R.id.zuo_groupsViewPager);
        test_time = (Chronometer) findViewById(R.id.test_time);
        test_post = findViewById(R.id.test_post);

        zuoti_back.setOnClickListener(this);
        their_test.setOnClickListener(this);
        test_btnpagenum.setOnClickListener(this);
        test_post.setOnClickListener(this);
        // The timer starts at zero with a seconds-only format; longtime counts ticks separately,
        // and that count is what gets submitted.
        test_time.setBase(SystemClock.elapsedRealtime());
        test_time.setFormat("%S");
        /**
         * 设置监听 如果改变则执行
         */
        test_time.start();
        test_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer cArg) {
                // Each tick adds one to longtime, so it holds the seconds the timer has run. No
                // ticks arrive while the timer is stopped, so paused time is not counted.
                longtime++;
            }
        });
        // Clears any menu left from an earlier instance in the static field before questions load.
        coMenu = null;
        LoadingView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_btnpagenum:
                if (coMenu != null)
                    coMenu.showAsDropDown(v);
                break;
            case R.id.zuoti_back:
                // Back and the hand-in label both open the same hand-in dialog instead of closing
                // directly.
                PostPapers();
                break;
            case R.id.test_post:
                if (!isrun) {
                    isrun = true;
                    // Pausing stops the display and the tick count together, so longtime freezes
                    // at its current value.
                    test_time.stop();
                    test_timeimg.setBackgroundResource(R.drawable.icon_btn_stop);
                } else {
                    isrun = false;
                    test_time.start();
                    // Moves the base back so the display continues from the counted seconds: with
                    // longtime 30 the base is 31000 ms before now, and the display resumes at
                    // about 31 seconds.
                    test_time.setBase(SystemClock.elapsedRealtime() - (longtime * 1000 + 1000));
                    test_timeimg.setBackgroundResource(R.drawable.icon_clock);
                    test_timeimg.setClickable(true);
                }
                break;
            case R.id.their_test:
                PostPapers();
                break;
            default:
                break;
        }
    }

    /**
     * 按题目ID从网络加载题目
     */
    public void LoadingView() {
        pMap = new HashMap<>();
        pMap.put("questionIds", questionstr);
        // With no network nothing is requested and no dialog appears, so the pager stays empty.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            spdialog.show();
            // The answer arrives in resultCallback, which builds the pages on success.
            iproblem.ProblemMethods(BcdStatic.EduGetQuestionMeth, pMap,
                    resultCallback);
        }
    }

    /**
     * 按题型创建答题Fragments
     */
    private void createViewPagerFragments() {
        // Clears the saved answers held by the application, so PostPapers counts only answers
        // given in this session.
        DemoApplication.getInstance().Clearn("SaveProblem");
        mViewPagerFragments = new ArrayList<>();
        for (int i = 0; i < iproblemList.size(); i++) {
            // Type id 1 gets a single-choice page, 2 and 4 share the multiple-choice page, 3 gets
            // true/false, and 5 gets a written answer. Any other id gets no page. Each page's
            // label goes into questionType for the menu.
            if (iproblemList.get(i).getQuestionType().getId().equals(1)) {
                mViewPagerFragments.add(ZtiSingleFragment.newInstance(
                        iproblemList.get(i), getProblem(i), true));
                questionType.append("单选,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(2)) {
                questionType.append("多选,");
                mViewPagerFragments.add(ZtiMultipleFragment.newInstance(
                        iproblemList.get(i), getProblem(i), true));
            } else if (iproblemList.get(i).getQuestionType().getId().equals(3)) {
                mViewPagerFragments.add(ZtiJudgeFragment.newInstance(
                        iproblemList.get(i), getProblem(i), true));
                questionType.append("判断,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(4)) {
                mViewPagerFragments.add(ZtiMultipleFragment.newInstance(
                        iproblemList.get(i), getProblem(i), true));
                questionType.append("不定项,");
            } else if (iproblemList.get(i).getQuestionType().getId().equals(5)) {
                questionType.append("简答,");
                mViewPagerFragments.add(ZtiAnswerFragment.newInstance(
                        iproblemList.get(i), getProblem(i), true));
            }
        }
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(),
                zuo_vPager, mViewPagerFragments);
        zuo_vPager.setOnPageChangeListener(onPageChangeListener);
        spdialog.dismiss();
        // Setting the listener does not fire it for the page already shown, so page 0 is handled
        // by hand to set the counter and start the timer.
        onPageChangeListener.onPageSelected(0);
        test_btnpagenum.setText("1" + "/" + iproblemList.size());
        DemoApplication.getInstance().Clearn("SaveProblem");
        // Built last, once both the question list and the type labels are complete.
        coMenu = new ContactPopMenu(this, iproblemList, questionType
                .toString());
    }

    public void PostPapers() {
        // qssize is the question count, psszie the count of saved answers, and subtract the
        // unanswered difference.
        int qssize = 0, psszie = 0, subtract = 0;
        String contentText, firstText = "", secondText;
        OnSweetClickListener firstListener, secondListener;
        if (iproblemList != null)
            qssize = iproblemList.size();
        spromlistAs = DemoApplication.getInstance().getsetProblem();
        if (spromlistAs != null) {
            psszie = spromlistAs.size();
        }

        // Chooses the dialog by how many saved answers exist: none, fewer than the questions, or
        // exactly as many.
        if (psszie == 0) {
            contentText = "您一道题都没有做哦！相信自己！";
            firstText = "下次再说";
            secondText = "继续做题";
            //关闭提交页面
            firstListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    // Leaving without answering is reported to the caller as a normal finish.
                    setResult(RESULT_OK);
                    finish();
                }
            };
            secondListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
        } else if ((subtract = (qssize - psszie)) > 0) {
            firstText = getString(R.string.mian_finish_job);
            secondText = "继续做题";
            contentText = "您还有<font color=\"#f2a501\">" + subtract
                    + "</font>题没做，是否交卷?";
            firstListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    PsotSHow();
                }
            };
            secondListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
        } else if (subtract == 0) {
            // With every question answered, firstText stays empty and only the second button
            // submits; the first just closes the dialog.
            contentText = getString(R.string.mian_commit_Papers);
            secondText = getString(R.string.mian_finish_job);
            firstListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            };
            secondListener = new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    PsotSHow();
                }
            };
        } else {
            // Reached only when more answers are saved than there are questions; the dialog then
            // has no text and no listeners.
            contentText = "";
            firstText = "";
            secondText = "";
            firstListener = null;
            secondListener = null;
        }
        EduolGetUtil.EduAlertDialog(this, contentText, firstText, secondText,
                firstListener, secondListener).show();
    }

    public void PsotSHow() {
        // Without network nothing is submitted and the timer keeps running.
        if (EduolGetUtil.isNetWorkConnected(this)) {
            spdialog = new SpotsDialog(this, getString(
                    R.string.main_finish_job_loading));
            spdialog.show();
            // Stops the timer so the longtime string sent below matches the time shown.
            test_time.stop();
            EduolGetUtil.SavaDaysChall(this, subcourseId, dayid, challid,
                    questionstr, longtime + "", true, spromlistAs,
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            spdialog.dismiss();
                            SubmitAgain();
                        }

                        @Override
                        public void onResponse(String response) {
                            spdialog.dismiss();
                            // An empty response just closes the progress dialog; no retry dialog
                            // appears.
                            if (response != null && !response.equals("")) {
                                int id = EduolGetUtil.ReJsonStr(response);
                                // Status 1 opens the result screen with request code 6 and passes
                                // along the raw response; onActivityResult handles what comes
                                // back.
                                if (id == 1) {
                                    startActivityForResult(
                                            new Intent(
                                                    ChallordayZproblemAct.this,
                                                    IntelligenteActivity.class)
                                                    .putExtra("SubId",
                                                            subcourseId)
                                                    .putExtra("Message",
                                                            response), 6);
                                } else {
                                    // Status 1001 runs the login step, then submits again from its
                                    // refresh callback. Any other status offers a retry.
                                    if (id == 1001) {
                                        EduolGetUtil.Loaginload(
                                                ChallordayZproblemAct.this,
                                                new OnRefreshView() {
                                                    @Override
                                                    public void RefreshView() {
                                                        PsotSHow();
                                                    }
                                                });
                                    } else
                                        SubmitAgain();
                                }
                            }
                        }
                    });
        }
    }

    private void SubmitAgain() {
        SweetAlertDialog logindialog;
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!this.isFinishing())
            logindialog = EduolGetUtil.EduAlertDialog(this,
                    getString(R.string.main_finish_job_again),
                    getString(R.string.main_give_up),
                    getString(R.string.main_finish_job),
                    new OnSweetClickListener() {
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
                    });
        else
            return;
        logindialog.show();
    }

    /**
     * Set only after the result screen returns cancelled; until then LookerTest does nothing, so
     * answers are not redrawn during the test.
     */
    boolean isSelect = false;
    /**
     * 翻页时更新页码并刷新当前题
     */
    public OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            // Page numbers count from 1, so with 20 questions the last page reads 20/20 and also
            // shows the last-question toast.
            test_btnpagenum.setText((index + 1) + "/" + iproblemList.size());
            if (!isrun)
                test_time.start();
            LookerTest(index);
            if ((index + 1) == iproblemList.size())
                BUG.ShowMessage(ChallordayZproblemAct.this, "亲>_<,"
                        + "最后一题了！", Toast.LENGTH_SHORT);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    int longtime = 0;


    /**
     * Matches the fragment by its class simple name, gives it the saved answer for question i when
     * there is one, and redraws it in review mode.
     */
    public void LookerTest(int i) {
        if (isSelect)
            if (mViewPagerFragments != null
                    && mViewPagerFragments.size() > i
                    && mViewPagerFragments.get(i) != null) {
                if (mViewPagerFragments.get(i).getClass().getSimpleName()
                        .equals("ZtiSingleFragment")) {
                    ZtiSingleFragment zsfragment = (ZtiSingleFragment) mViewPagerFragments
                            .get(i);
                    if (getProblem(i) != null) {
                        zsfragment.saveplm = getProblem(i);
                        zsfragment.ReFragmentView();
                    }
                    zsfragment.RefreshView(isSelect);
                } else if (mViewPagerFragments.get(i).getClass()
                        .getSimpleName().equals("ZtiMultipleFragment")) {
                    ZtiMultipleFragment zsfragment = (ZtiMultipleFragment) mViewPagerFragments
                            .get(i);
                    if (getProblem(i) != null) {
                        zsfragment.saveplm = getProblem(i);
                        zsfragment.ReFragmentView();
                    }
                    zsfragment.RefreshView(isSelect);
                } else if (mViewPagerFragments.get(i).getClass()
                        .getSimpleName().equals("ZtiAnswerFragment")) {
                    ZtiAnswerFragment zsfragment = (ZtiAnswerFragment) mViewPagerFragments
                            .get(i);
                    if (getProblem(i) != null) {
                        zsfragment.saveplm = getProblem(i);
                        zsfragment.ReFragmentView();
                    }
                    zsfragment.RefreshView(isSelect);
                } else if (mViewPagerFragments.get(i).getClass()
                        .getSimpleName().equals("ZtiJudgeFragment")) {
                    ZtiJudgeFragment zsfragment = (ZtiJudgeFragment) mViewPagerFragments
                            .get(i);
                    if (getProblem(i) != null) {
                        zsfragment.saveplm = getProblem(i);
                        zsfragment.ReFragmentView();
                    }
                    zsfragment.RefreshView(isSelect);
                }
            }
    }

    /**
     * Built from the type labels added in createViewPagerFragments, in page order, and passed to
     * the menu as one string.
     */
    StringBuffer questionType = new StringBuffer();
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            spdialog.dismiss();
            BUG.ShowMessage(ChallordayZproblemAct.this, "亲>_<,"
                    + "加载失败！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onResponse(String response) {
            spdialog.dismiss();
            // An empty response is treated as a load failure and closes the screen. A non-empty
            // response whose status is not 1 leaves the screen as it is, with a failure message.
            if (response != null && !response.equals("")) {
                int id = EduolGetUtil.ReJsonStr(response);
                if (id == 1) {
                    iproblemList = new ArrayList<>();
                    questionLibslist = iproblem.ListQuestionLibDate(response, true);
                    if (questionLibslist != null) {
                        iproblemList.addAll(questionLibslist);

                        // 按照题型排序
                        Collections.sort(iproblemList,
                                new Comparator<QuestionLib>() {
                                    @Override
                                    public int compare(QuestionLib lhs,
                                                       QuestionLib rhs) {
                                        return lhs.getQuestionType().getId()
                                                .compareTo(
                                                        rhs.getQuestionType()
                                                                .getId());
                                    }
                                });

                        createViewPagerFragments();
                    }
                }
                // A status other than 1, or a list that failed to parse, leaves no pages built and
                // shows the failure message.
                if (mViewPagerFragments == null)
                    BUG.ShowMessage(ChallordayZproblemAct.this, "亲>_<,"
                            + "加载失败！", Toast.LENGTH_SHORT);
            } else {
                BUG.ShowMessage(ChallordayZproblemAct.this, "亲>_<,"
                        + "加载失败！", Toast.LENGTH_SHORT);
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a cancelled return from the result screen opens review mode; any other result or
        // request closes this screen.
        if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            // Reads the saved answers for review before the pages are refreshed.
            savplm = DemoApplication.getInstance().getsetProblem();
            // Hiding the hand-in label also turns off the back-key hand-in in onKeyDown, so back
            // behaves normally during review.
            their_test.setVisibility(View.INVISIBLE);
            test_time.setVisibility(View.INVISIBLE);
            test_timeimg.setVisibility(View.INVISIBLE);
            // In review, back only closes the screen and no longer opens the hand-in dialog.
            zuoti_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();

                }
            });
            isSelect = true;

            // Refreshes the page already showing; other pages refresh when selected.
            LookerTest(zuo_vPager.getCurrentItem());

        } else {
            this.finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During the test, back opens the hand-in dialog and the key is consumed; in review mode
        // the default handling applies.
        if (their_test.getVisibility() == View.VISIBLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                PostPapers();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回第i题已保存的作答记录，没有则返回null
     */
    public SaveProblem getProblem(int i) {
        // Returns the first saved answer whose question id matches question i in the sorted list;
        // null if there are no saved answers or none match.
        if (savplm == null)
            return null;
        for (SaveProblem sav : savplm) {
            if (sav.getDidQuestionId().equals(iproblemList.get(i).getId()))
                return sav;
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
        // The question pages advance every non-null static pager; a finished screen's must not be.
        if (zuo_vPager != null && zuo_vPager.getContext() == this) {
            // The menu is cleared together with the pager so the static fields do not keep this
            // activity's views.
            zuo_vPager = null;
            coMenu = null;
        }
        super.onDestroy();
    }
}

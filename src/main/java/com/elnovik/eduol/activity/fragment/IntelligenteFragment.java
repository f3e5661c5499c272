/*
 * Shows a practice or exam report with a score dial, question counts, a star level with advice
 * text, a predicted score and expert suggestions. When a report string is given it is parsed and
 * drawn at once without a request; otherwise the course's report summary is fetched and
 * resultCallback draws it. Drawing runs through OnRersh, which reads the combined score, may store
 * it in the account, fills the views through GetNumScore and then requests expert suggestions
 * whose reply replaces the advice text. Both callbacks return early once the fragment has no
 * activity.
 */
package com.elnovik.eduol.activity.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseLazyFragment;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.ExpertsSuggest;
import com.elnovik.eduol.entity.PaperRepot;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.entity.UserColligationScore;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.LoadingHelper;
import com.elnovik.eduol.util.ui.PercentLemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntelligenteFragment extends BaseLazyFragment {

  /**
   * mess is a report reply; a non-zero paperId makes the report read an exam score instead of a
   * correct rate.
   */
  public static IntelligenteFragment newInstance(int type, int idCourse, String mess, int paperId) {
    IntelligenteFragment fragment = new IntelligenteFragment();
    fragment.idCourse = idCourse;
    fragment.mess = mess;
    fragment.PaperId = paperId;
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.eduol_intelligente;
  }

  @BindView(R.id.test_num)
  LinearLayout testnum;
  @BindView(R.id.lookanwer)
  TextView lookanwer;
  @BindView(R.id.appraise)
  RatingBar ratingBar;
  @BindView(R.id.inte_percentlemon)
  PercentLemon inte_percentlemon;
  @BindView(R.id.evaluation_all)
  TextView evaluation_all;
  @BindView(R.id.evaluation_done)
  TextView evaluation_done;
  @BindView(R.id.evaluation_do_right)
  TextView evaluation_do_right;
  @BindView(R.id.evaluation_correct_rate)
  TextView evaluation_correct_rate;
  @BindView(R.id.itl_advice)
  TextView itl_advice;

  @BindView(R.id.textView3)
  TextView textView3;

  @BindView(R.id.predictionscore_txt)
  TextView predictionscore_txt;
  @BindView(R.id.predictionscore)
  TextView predictionscore;

  @BindView(R.id.all_scoreview)
  View all_scoreview;
  @BindView(R.id.intell_layout)
  View intell_layout;
  @BindView(R.id.intelt_itl_bgyuce)
  View intelt_itl_bgyuce;
  @BindView(R.id.load_view)
  View load_view;

  List<Course> chCourses;
  ICourse icourse = new CourseImpl();
  /**
   * -1 means no exam score, so GetNumScore and the level use correctRate instead.
   */
  Integer examscore = -1;
  Integer correctRate = 0;
  private int idCourse;
  /**
   * roptid is the report id read from mess and stays 0 for a fetched summary; dotypeid is sent as
   * doTypeId, 1 by default and 3 once an exam score was read.
   */
  private int roptid = 0, dotypeid = 1;
  private int didQuestionIds = 0, answerCorrectNum = 0, selectedQuestionIds = 0;
  /**
   * Combined score from the server, shown as the predicted score and sent, truncated, with the
   * expert suggestion request.
   */
  double cnum = 0;
  String mess;
  private int PaperId;

  @Override
  public void finishCreateView(Bundle state) {
    intell_layout.setVisibility(View.GONE);
    lohelper = new LoadingHelper(getActivity(), load_view);
    if (mess != null) {
      try {
        // Fields are read in order, so a missing key stops parsing there: earlier values are kept,
        // later ones keep their defaults, and the report is still drawn.
        JSONObject jobj = new JSONObject(EduolGetUtil.ReJsonVtr(mess));
        if (PaperId != 0) {
          examscore = jobj.getInt("examScore");
        } else {
          correctRate = jobj.getInt("correctRate");
        }
        roptid = jobj.getInt("reportId");
        selectedQuestionIds = jobj.getInt("selectedQuestionIds");
        didQuestionIds = jobj.getInt("didQuestionIds");
        answerCorrectNum = jobj.getInt("answerCorrectNum");
        // A read exam score switches the suggestion request to type 3; with paperId 0, examscore
        // stays -1 and dotypeid stays 1.
        if (examscore != -1) dotypeid = 3;
      } catch (JSONException e) {
        e.printStackTrace();
      }
      OnRersh(mess);
    } else {
      // Without a report string the answer link and count rows are hidden and the prediction
      // background is shown before the summary is requested.
      lookanwer.setVisibility(View.GONE);
      testnum.setVisibility(View.GONE);
      intelt_itl_bgyuce.setVisibility(View.VISIBLE);
      LoadList();
    }
  }

  Map<String, String> pMap = null;
  long lastClick = 0;

  IProblem iproblem = new ProblemImpl();
  LoadingHelper lohelper;

  @OnClick(R.id.lookanwer)
  void clicked(View v) {
    if (System.currentTimeMillis() - lastClick <= 1000) {
      return;
    }
    switch (v.getId()) {
      case R.id.lookanwer:
        // 查看答案解析
        getActivity().finish();
        break;
      default:
        break;
    }
  }

  public void GetNumScore() {
    if (examscore != -1) {
      // Scores above 100 are capped for the dial, e.g. 120 shows as 100.
      if (examscore > 100) examscore = 100;
      inte_percentlemon.animatToPercent(examscore, getString(R.string.evaluation_minute));
      evaluation_all.setText(selectedQuestionIds + getString(R.string.evaluation_question));
      evaluation_done.setText(didQuestionIds + getString(R.string.evaluation_question));
      evaluation_do_right.setText(answerCorrectNum + getString(R.string.evaluation_question));
      // The correct-rate text comes from EduolGetUtil.Probability over the done and right counts,
      // not from the correctRate field.
      evaluation_correct_rate.setText(EduolGetUtil.Probability(didQuestionIds, answerCorrectNum));
    } else {
      inte_percentlemon.animatToPercent(correctRate, "%");
      evaluation_all.setText(
          selectedQuestionIds + DemoApplication.getInstance().getString(R.string.evaluation_question));
      evaluation_done.setText(didQuestionIds + getString(R.string.evaluation_question));
      evaluation_do_right.setText(answerCorrectNum + getString(R.string.evaluation_question));
      evaluation_correct_rate.setText(EduolGetUtil.Probability(didQuestionIds, answerCorrectNum));
    }
    // The level comes from the score, or from the correct rate when there is none.
    Integer leval = EduolGetUtil.EvaluationLevel(examscore != -1 ? examscore : correctRate);
    // Only levels 1 to 5 set the index and advice texts; any other value leaves them as they were.
    ratingBar.setRating(leval);
    // 勤奋指数
    switch (leval) {
      case 1:
        textView3.setText(getString(R.string.evaluate_diligence_index1));
        itl_advice.setText(getString(R.string.evaluate_recommendations1));
        break;
      case 2:
        textView3.setText(getString(R.string.evaluate_diligence_index2));
        itl_advice.setText(getString(R.string.evaluate_recommendations2));
        break;
      case 3:
        textView3.setText(getString(R.string.evaluate_diligence_index3));
        itl_advice.setText(getString(R.string.evaluate_recommendations3));
        break;
      case 4:
        textView3.setText(getString(R.string.evaluate_diligence_index4));
        itl_advice.setText(getString(R.string.evaluate_recommendations4));
        break;
      case 5:
        textView3.setText(getString(R.string.evaluate_diligence_index5));
        itl_advice.setText(getString(R.string.evaluate_recommendations5));
        break;
    }
    predictionscore_txt.setText(Html.fromHtml("<font color=\"#FFFFFF\"><big>本科学习成绩</big>"
        + "<small>:" + " （本科成绩达到65分以上通过率为90%）" + " <small></font>"));
    // The text is the number followed by 分, e.g. 72.5 gives 72.5分; SetSpann then styles the span
    // from 0 over the number's digits with the ac_sginls color.
    predictionscore.setText(cnum + "分", TextView.BufferType.SPANNABLE);
    EduolGetUtil.SetSpann(getActivity(), predictionscore, 0, cnum + "", R.color.ac_sginls, 90);
    predictionscore.setPadding(0, 0, 0, 0);
    predictionscore.setIncludeFontPadding(false);
  }

  OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager
      .ResultCallback<String>() {

    @Override
    public void onError(Request request, Exception e) {
      lohelper.ShowError("");
    }

    @Override
    public void onResponse(String response) {
      // A reply that arrives after the report was left is dropped: its views are unbound.
      if (getActivity() == null) return;
      // Only a status of 1 from ReJsonStr draws the report, and other statuses leave the loading
      // view as it is; an empty or null reply shows the error.
      if (response != null && !response.equals("")) {
        if (EduolGetUtil.ReJsonStr(response) == 1) {
          OnRersh(response);
          lohelper.HideLoading(View.GONE);
        }
      } else {
        lohelper.ShowError("");
      }
    }

  };
  UserColligationScore userScores;

  public void OnRersh(String response) {
    // A missing score object leaves cnum unchanged, but the counts, level and suggestion request
    // still go ahead.
    userScores = icourse
        .getUserScores(EduolGetUtil.ReJsonObjectstr(response, "userColligationScore"));
    if (userScores != null) {
      cnum = userScores.getFinalColligationScore();
      // Only a report parsed from mess has a report id, so only then is the score stored in the
      // account.
      if (roptid != 0) {
        User account = DemoApplication.getInstance().getAccount();

        // The new score goes first and any stored score for the same subcourse is dropped: stored
        // 3 and 5 plus a new 5 become new 5, then 3.
        List<UserColligationScore> mlist = new ArrayList<UserColligationScore>();
        mlist.add(userScores);
        List<UserColligationScore> zlist = account.getUserColligationScores();
        for (UserColligationScore userColligationScore : zlist) {
          if (!userColligationScore.getSubcourseId()
              .equals(userScores.getSubcourseId())) {
            mlist.add(userColligationScore);
          }
        }
        account.setUserColligationScores(mlist);
        // The changed account is written back through the application, so getAccount returns the
        // updated list.
        DemoApplication.getInstance().setAccount(account);
      }
    }
    GetNumScore();
    ExpertSuggestion();
    lohelper.HideLoading(View.GONE);
  }

  /**
   * 获取报告汇总
   */
  public void LoadList() {
    // The error state is shown first and replaced by loading only when the network is up, so when
    // offline the error stays.
    lohelper.ShowError("");
    pMap = new HashMap<String, String>();
    pMap.put("subcourseId", idCourse + "");
    if (EduolGetUtil.isNetWorkConnected(getActivity())) {
      iproblem
          .ProblemMethods(BcdStatic.EduGetReportSummary, pMap, resultCallback);
      lohelper.ShowLoading();
    }
  }

  List<ExpertsSuggest> expertsSuggests;
  /**
   * 专家建议回调
   */
  OkHttpClientManager.ResultCallback<String> zjresultCallback = new OkHttpClientManager
      .ResultCallback<String>() {

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(String response) {
      if (getActivity() == null) return;
      if (response != null && !response.equals("")) {
        if (EduolGetUtil.ReJsonStr(response) == 1) {
          expertsSuggests = iproblem.ExpertsSuggestList(
              EduolGetUtil.ReJsonVstr(response, "V"), false);
          String advice = "";
          // Suggestions become numbered HTML lines, e.g. two give →1.first<br>→2.second<br>; an
          // empty list keeps the level-based advice from GetNumScore.
          for (int i = 0; i < expertsSuggests.size(); i++) {
            advice += "→" + (i + 1) + "." + expertsSuggests.get(i)
                .getContent() + "<br>";
          }
          if (!advice.equals("")) {
            itl_advice.setText(Html.fromHtml(advice));
          }
        }
      }
    }
  };

  PaperRepot paLists;

  public void ExpertSuggestion() {
    pMap = new HashMap<String, String>();
    pMap.put("doTypeId", dotypeid + "");
    pMap.put("courseChapterId", idCourse + "");
    // The score is truncated, so 72.9 is sent as 72; idCourse goes out as courseChapterId here but
    // as subcourseId in LoadList.
    pMap.put("colligationScoreBegin", (int) cnum + "");
    if (EduolGetUtil.isNetWorkConnected(getActivity())) {
      iproblem.ProblemMethods(BcdStatic.EduGetExpertsSuggest, pMap,
          zjresultCallback);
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
}

/*
 * Declares access to exam and practice data: users, papers, question lists and single questions,
 * expert suggestions, wrong or collected questions, energy balances and logs, challenges, daily
 * practice, reports, rankings and paper reports. Each getter takes a url and returns one entity or
 * a list, and every list getter also takes an isMuch flag. ProblemMethods alone submits params and
 * delivers a string result through an OkHttpClientManager callback.
 */
package com.elnovik.eduol.dao;

import com.elnovik.eduol.entity.AppChallenge;
import com.elnovik.eduol.entity.AppDailyPractice;
import com.elnovik.eduol.entity.AppMoneyLogs;
import com.elnovik.eduol.entity.AppMoneySource;
import com.elnovik.eduol.entity.AppQuestion;
import com.elnovik.eduol.entity.AppRankingList;
import com.elnovik.eduol.entity.ExpertsSuggest;
import com.elnovik.eduol.entity.Paper;
import com.elnovik.eduol.entity.PaperRepot;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.RecordGet;
import com.elnovik.eduol.entity.Report;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.entity.WrongOrColltion;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface IProblem {

    //获取用户列表
    public List<User> XkbUserlist(String url, boolean isMuch);

    //获取考试题列表
    public List<Paper> ListProblemDate(String url, boolean isMuch);

    //获取考试题列表
    public List<QuestionLib> ListQuestionLibDate(String url, boolean isMuch);

    //获取考试题对像
    Paper ProblemDate(String url);

    /**
     * 通过POST方式提交给后台录入
     *
     * @param url
     * @param params         参数
     * @param resultCallback
     */
    void ProblemMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);

    /**
     * Returns the ExpertsSuggest entries for a url.
     */
    public List<ExpertsSuggest> ExpertsSuggestList(String url, boolean isMuch);


    //获取收藏或错题
    public List<WrongOrColltion> WrongOrColltionlist(String url, boolean isMuch);


    /**
     * Returns a single QuestionLib for a url, where ListQuestionLibDate returns many.
     */
    public QuestionLib uestionLib(String url);

    //获取当前能量
    public List<AppMoneySource> AppCurrentlist(String url, boolean isMuch);

    //获取当前能量记录
    public List<AppMoneyLogs> AppLogslist(String url, boolean isMuch);

    //获取当前挑战
    public List<AppChallenge> AppChangelist(String url, boolean isMuch);

    //获取每日一练
    public List<AppDailyPractice> AppDayslist(String url, boolean isMuch);

    /**
     * Returns the Report entries for a url as a list, unlike PaperRepot, which returns one
     * PaperRepot.
     */
    public List<Report> Reportpot(String url, boolean isMuch);

    /**
     * Returns one RecordGet for a url.
     */
    public RecordGet RecordGetpot(String url);


    //获取问题列表
    public List<AppQuestion> AppQuestionlist(String url, boolean isMuch);

    //获取排行榜
    public List<AppRankingList> AppRankinglist(String url, boolean isMuch);

    //获取考试报告
    public PaperRepot PaperRepot(String url);
}

/*
 * Implements IProblem for the question screens. ProblemMethods sends a form POST through the
 * shared OkHttpClientManager and hands the raw reply to the caller's callback. Every other method
 * turns reply text into entities through GsonParse. Despite its name, the url parameter of each
 * parser carries JSON text, not an address. The isMuch flag is accepted but never read, so
 * one-item and many-item replies are parsed the same way.
 */
package com.elnovik.eduol.dao.impl;

import com.elnovik.eduol.dao.IProblem;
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

/**
 * IProblem over the app server. Parsers take a whole reply (V is used) or the extracted payload.
 */
public class ProblemImpl implements IProblem {

    /**
     * A reply such as {"S":1,"V":[...]} is unwrapped to its V array before Gson maps each element
     * to a User. A V that is null, an empty array or an object gives null.
     */
    @Override
    public List<User> XkbUserlist(String url, boolean isMuch) {
        return GsonParse.list(url, User.class);
    }

    @Override
    public List<Paper> ListProblemDate(String url, boolean isMuch) {
        return GsonParse.list(url, Paper.class);
    }

    @Override
    public List<QuestionLib> ListQuestionLibDate(String url, boolean isMuch) {
        return GsonParse.list(url, QuestionLib.class);
    }

    /**
     * Object parsers need the payload to be a JSON object, so a reply whose V is an array yields
     * null here rather than its first element.
     */
    @Override
    public Paper ProblemDate(String url) {
        return GsonParse.object(url, Paper.class);
    }

    /**
     * POST.
     */
    @Override
    public void ProblemMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback) {
        // The reply body reaches resultCallback as a string, in the same form the parsers in this
        // class accept.
        OkHttpClientManager.postAsyn(url, params, resultCallback);
    }

    @Override
    public List<ExpertsSuggest> ExpertsSuggestList(String url, boolean isMuch) {
        return GsonParse.list(url, ExpertsSuggest.class);
    }

    @Override
    public List<WrongOrColltion> WrongOrColltionlist(String url, boolean isMuch) {
        return GsonParse.list(url, WrongOrColltion.class);
    }

    @Override
    public QuestionLib uestionLib(String url) {
        return GsonParse.object(url, QuestionLib.class);
    }

    /**
     * Coin sources and coin logs take the same path. If any element of the array cannot be mapped,
     * Gson throws, and the whole list comes back null, not a partial list.
     */
    @Override
    public List<AppMoneySource> AppCurrentlist(String url, boolean isMuch) {
        return GsonParse.list(url, AppMoneySource.class);
    }

    @Override
    public List<AppMoneyLogs> AppLogslist(String url, boolean isMuch) {
        return GsonParse.list(url, AppMoneyLogs.class);
    }

    @Override
    public List<AppChallenge> AppChangelist(String url, boolean isMuch) {
        return GsonParse.list(url, AppChallenge.class);
    }

    @Override
    public List<AppDailyPractice> AppDayslist(String url, boolean isMuch) {
        return GsonParse.list(url, AppDailyPractice.class);
    }

    @Override
    public List<Report> Reportpot(String url, boolean isMuch) {
        return GsonParse.list(url, Report.class);
    }

    @Override
    public RecordGet RecordGetpot(String url) {
        return GsonParse.object(url, RecordGet.class);
    }

    @Override
    public List<AppQuestion> AppQuestionlist(String url, boolean isMuch) {
        return GsonParse.list(url, AppQuestion.class);
    }

    @Override
    public List<AppRankingList> AppRankinglist(String url, boolean isMuch) {
        return GsonParse.list(url, AppRankingList.class);
    }

    @Override
    public PaperRepot PaperRepot(String url) {
        return GsonParse.object(url, PaperRepot.class);
    }
}

/*
 * Implements ICourse mostly as single GsonParse calls that turn reply text into Course, news,
 * problem, state or score entities, as lists or single objects. CourseMethods is the only network
 * call: an async POST whose reply goes to the callback. getUserScores(List, Integer) works only in
 * memory and searches a list already parsed, for example one returned by listUserScores.
 */
package com.elnovik.eduol.dao.impl;

import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.entity.AppNews;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.CourseSetList;
import com.elnovik.eduol.entity.CurrentState;
import com.elnovik.eduol.entity.DidRecord;
import com.elnovik.eduol.entity.Inforproblem;
import com.elnovik.eduol.entity.UserColligationScore;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

/**
 * ICourse over the app server. Parsers take a whole reply (V is used) or the extracted payload.
 */
public class CourseImpl implements ICourse {

    @Override
    public Course CourseDate(String url, boolean isSimple) {
        return GsonParse.object(url, Course.class);
    }

    @Override
    public List<Course> listCourseDate(String url, boolean isMuch) {
        return GsonParse.list(url, Course.class);
    }

    /**
     * POST.
     */
    @Override
    public void CourseMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback) {
        // POST, whereas AppGuidMenuImpl.AppGuidMethods sends the same kind of parameter map as a
        // GET.
        OkHttpClientManager.postAsyn(url, params, resultCallback);
    }

    @Override
    public List<AppNews> NewsDate(String url, boolean isSimple) {
        return GsonParse.list(url, AppNews.class);
    }

    @Override
    public List<Inforproblem> InforproblemDate(String inforproblem, boolean isSimple) {
        return GsonParse.list(inforproblem, Inforproblem.class);
    }

    @Override
    public List<CourseSetList> CourseListbxDate(String url, boolean isSimple) {
        return GsonParse.list(url, CourseSetList.class);
    }

    @Override
    public DidRecord DidRecordDate(String url) {
        return GsonParse.object(url, DidRecord.class);
    }

    @Override
    public List<CurrentState> listCurrentState(String url, boolean isSimple) {
        return GsonParse.list(url, CurrentState.class);
    }

    @Override
    public List<UserColligationScore> listUserScores(String url, boolean isSimple) {
        return GsonParse.list(url, UserColligationScore.class);
    }

    /**
     * The last score in the list whose subcourseId equals proSecond, or null.
     */
    @Override
    public UserColligationScore getUserScores(List<UserColligationScore> userScores, Integer proSecond) {
        // Stays null when there is no match, so callers must handle a null result.
        UserColligationScore found = null;
        // A null list or null proSecond returns null at once; each element of the list must be
        // non-null, because getSubcourseId is called on it.
        if (userScores != null && proSecond != null) {
            for (UserColligationScore score : userScores) {
                // equals compares Integer values, so a null subcourseId simply does not match.
                if (proSecond.equals(score.getSubcourseId())) {
                    // No break: a later match overwrites an earlier one. With subcourseIds [3, 5,
                    // 3] and proSecond 3, the third score is returned.
                    found = score;
                }
            }
        }
        return found;
    }

    @Override
    public UserColligationScore getUserScores(String url) {
        return GsonParse.object(url, UserColligationScore.class);
    }
}

package com.elnovik.eduol.dao;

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
 * Course data access. The two getUserScores overloads differ: one selects a UserColligationScore
 * from a list the caller supplies, using proSecond; the other takes a URL. The list methods take
 * isSimple or isMuch flags. CourseMethods passes params with the URL and answers through a String
 * callback, not a return value.
 */
public interface ICourse {

    /**
     * 获取课程对象
     *
     * @param url
     * @param isSimple
     * @return
     */
    Course CourseDate(String url, boolean isSimple);

    /**
     * 获取课程列表对象
     *
     * @param url
     * @param isMuch   是否需要关联查询
     */
    public List<Course> listCourseDate(String url, boolean isMuch);

    /**
     * 通过POST方式提交给后台录入
     *
     * @param url
     * @param params         参数
     * @param resultCallback
     */
    void CourseMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);


    /**
     * 获取时事资讯对象
     *
     * @param url
     * @return
     */
    public List<AppNews> NewsDate(String url, boolean isSimple);

    /**
     * 获取财经列表
     */
    List<Inforproblem> InforproblemDate(String inforproblem, boolean isSimple);

    /**
     * 获取课程列表对象
     *
     * @param url
     * @param isSimple
     * @return
     */
    public List<CourseSetList> CourseListbxDate(String url, boolean isSimple);

    /**
     * 获取用户考试记录对象
     *
     * @param url
     * @return
     */
    public DidRecord DidRecordDate(String url);

    /**
     * 获取考试记录走势列表
     *
     * @param url
     * @param isSimple 目前用户不做任何区分
     * @return
     */
    public List<CurrentState> listCurrentState(String url, boolean isSimple);


    /**
     * 获取用户成绩列表
     *
     * @param url
     * @param isSimple
     * @return
     */
    public List<UserColligationScore> listUserScores(String url, boolean isSimple);

    /**
     * 获取用户最新成绩对象
     *
     * @param userScores
     * @return
     */
    public UserColligationScore getUserScores(List<UserColligationScore> userScores, Integer proSecond);

    /**
     * 此对象的成绩信息
     *
     * @param url
     * @return
     */

    public UserColligationScore getUserScores(String url);


}

/*
 * Holds the app's shared string values in static fields: cache directory paths on external
 * storage, image and page hosts, server endpoint paths, key strings and payment page URLs. Nothing
 * here is computed at call time except the two save paths, which are built once when the class is
 * first loaded. Most fields are non-final, so any code can replace a host or path at runtime and
 * every later reader sees the new value. sessionid starts empty and holds whatever value code
 * later assigns to it.
 */
package com.elnovik.eduol.util;

import android.os.Environment;

import java.io.File;

public class BcdStatic {
	public static final String AppointmentStr = "YOUR_WECHAT_APP_ID";
	/**
	 * Evaluated in the static initializer, so the external storage root is read once when
	 * BcdStatic is first touched, and later storage changes are not reflected. The result is the
	 * storage root, a separator and ChapterVideoCache/, ending in a slash so a file name can be
	 * appended directly.
	 */
	public static String savePathString = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "ChapterVideoCache/";
	/**
	 * Uses the same root as savePathString, but the directory name begins with a dot, which by
	 * Unix-style convention hides it from ordinary file listings.
	 */
	public static String savePathString2 = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ ".ChapterVideoCache/";
	/**
	 * Shared mutable state that starts as the empty string and keeps the last value any caller
	 * assigned for the life of the process.
	 */
	public static String sessionid = "";
	/**
	 * These host prefixes end in a slash, so a relative image or page path can be appended to them
	 * to form a full URL.
	 */
	public static String URL_Img = "http://img.eduapp.example/static/themes/base/images/app/";
	public static String URL_UrlImgs = "http://m.eduapp.example/";
	public static String URL_UrlHtml = "http://img.eduapp.example/app/";
	public static String URL_UrlitemImgs = "http://img.eduapp.example/";
	public static String URL_XKB = "http://m.eduapp.example/xkwMoneyRule.html";
	public static String URL_Explain = "http://www.eduapp.example/m/app/memo.html";
	/**
	 * TOKEN and ANDROID are compile-time constants and are inlined into any class that reads them,
	 * so changing either one means recompiling those classes too.
	 */
	public static final String TOKEN = "token";
	public static final String ANDROID = "Phone";
	/**
	 * Unlike the hosts above, this one is final, so it is a compile-time constant inlined into
	 * callers and cannot be replaced at runtime.
	 */
	public final static String URL_PAth = "http://tk.eduapp.example/";
	public static String USER_AGREEMENT = "http://www.eduapp.example/apphtml/userxy.html";
	/**
	 * Endpoint paths from here on are relative to a server host. Most begin with a slash, but
	 * some, such as EduRegistMeth, do not, so code that joins them to a host has to account for
	 * both forms.
	 */
	public static String EduLoginMeth = "/tiku/user/dailiLoginNoLogin.do";
	public static String AilPay="/alipay/app/toPayForAPP.do";
	public static String EduRegistMeth="tiku/user/regist.do";
	public static String WeiXinPay="weixin/pay/toPayForDlApp.do";
	public static String EdWeixin="/front/daili/getDailiDomainByIdNoLogin.do";
	public static String EduMyCourseList="/tiku/app/getMyItemList.do";
	public static String EduCourseList="/tiku/app/getItemListNoLogin.do";
	public static String EduNesw="/tiku/app/getAppNewsListOfDailiNoLogin.do";
	public static String EdugetImgForDaili="tiku/app/getAppADOfDailiNoLogin.do";
	public static String Edbanxing="/front/banxing/getBanXingItemInfosNoLogin.do";
	public static String EduSaveUserCurrentMeth="/tiku/currentState/saveUserCurrentStateForAppSubmit.do";
	public static String EduToken="tiku/sms/getTokenNoLogin.do";
	public static String EduMessagePost="tiku/sms/sendTokenEncryptDecryptForAPPNoLogin.do";
	public static String USER_PRIVACY = "http://www.eduapp.example/apphtml/xyjyyszc.html";
	public static String EduEditUserMeth="tiku/user/editUser.do";
	public static String EduGetCoruseMeth="/tiku/course/getCoursesInitByDlIdNoLogin.do";
	public static String EduGetChapterpracticeMeth="/tiku/course/getChapterQuestionIdTypes.do";
	public static String EduGetPaperByMeth="/tiku/paper/getPaperQuestionIdTypes.do";
	public static String EduGetUserSummryMeth="/tiku/didRecord/getUserDidSummry.do";
	public static String EduGetQuestionMeth="/tiku/questionLib/getQuestionListByIds.do";
	public static String EduGetReportSummary="/tiku/report/getReportSummary.do";
	public static String EdugGetPaperReport="/tiku/report/getChapterPaperReportDetialByPage.do";
	public static String EdugGetRedoQuestion="/tiku/didRecord/getRedoQuestionIdTypes.do";
	public static String EdueditUserCollection="/tiku/userCollection/editUserCollectionForApp.do";
	public static String EdugetUserCollections="/tiku/userCollection/getUserCollections.do";
	public static String EduGetWrongReviews="/tiku/wrongReview/getWrongReviews.do";
	public static String EdugetSubcourseCount="/tiku/userCollection/getSubcourseCount.do";
	public static String EdugGtWrongReviewCount="/tiku/wrongReview/getSubcourseCount.do";
	public static String EduGetExpertsSuggest="/tiku/expertsSuggest/getExpertsSuggest.do";
	public static String EduDelWrongReview="/tiku/wrongReview/deleteWrongReviews.do";
	public static String EduGetUserSocialList="/tiku/social/getUserSocialList.do";
	public static String EduSaveDigg="/tiku/social/saveDigg.do";
	public static String EduGetReplyList="/tiku/social/getReplyList.do";
	public static String EduReplyUserSocial="/tiku/social/replyUserSocial.do";
	public static String EduAddUserSocial="/tiku/social/addUserSocialForApp.do";
	public static String EduDelUserSocial="/tiku/social/delUserSocial.do";
	public static String EdugetBooks="/tiku/book/getBooks.do";
	public static String EdugetTypeBooks="/tiku/app/getAppBookListNoLogin.do";
	public static String EdugetVideosList="/tiku/video/getVideos.do";
	public static String EdProcess="/tiku/app/getAppSignFlowByCourseIdNoLogin.do";
	public static String EdeditInfox="/tiku/infoLib/editInfoLib.do";
	public static String EdChapterweight="/tiku/plain/getPlainNoLogin.do";
	public static String EduFegetGet="/tiku/user/editPwdNoLogin.do";// 忘记密码
	public static String EduFeedback ="/tiku/questionLib/recoveryQuestionNoLogin.do";// 题库反馈
	public static String EduRefresh="/tiku/questionLib/getQuestionLibByIdNoLogin.do";//题库刷新
	public static String EduVidoesjl="/tiku/video/saveUserVideoRecord.do";//视频课程记录
	public static String EduCompromList="/tiku/app/getAppQuestionListNoLogin.do";//涌题库
	public static String EduRankingList="/tiku/app/getAppRankingList.do";//排行榜
	public static String EduXkwMoneyList="/tiku/app/getXkwMoneyAppRankingList.do";//币排行榜
	public static String EduDiavideoList="tiku/app/getVideoBySubcourseIdNoLogin.do";//点播视频列表
	public static String EduLiveVidoesList="/tiku/app/getVideoByCourseIdNoLogin.do";//直播视频列表
	public static String EduCComtList="/tiku/app/getAppCommentByCourseIdNoLogin.do";//课程评论
	public static String EduAddCComt="/tiku/app/submitAppComment.do";//课程评论添加
	public static String EduAddDiggUp="/tiku/app/submitDiggUp.do";//课程点赞
	public static String EduDayList="/tiku/app/getAppDailyPractice.do";//每日练习
	public static String EduChangeList="/tiku/app/getAppChallengeList.do";//挑战赛列表
	public static String EduSourceList="/tiku/app/getAppMoneySourceListNoLogin.do";//获取中心列表
	public static String EduMoneyLogsList="/tiku/app/getAppMoneyLogsList.do";//获取流水积分
	public static String EduSubmitday="/tiku/app/submitAppDailyPracticeForApp.do";//每日练习提交
	public static String EduSubmitChall="/tiku/app/submitAppChallengeForApp.do";//挑战赛积分提交
	public static String EduAppMoney="/tiku/app/submitAppMoneyLogs.do";//其他积分提交
	public static String EduAppLive="/tiku/app/getVideoTeachList.do";//直播讲解列表
	public static String EduAppText="/tiku/app/submitVideoTeachCustom.do";//文本信息存入
	public static String EduAppYY="/tiku/app/submitVideoTeachLog.do";//获取语音信息
	public static String EduAppLiveurl="tiku/mtcloud/userAccessUrlNoLogin.do";//获取直播播放地址
	public static String EduAppUserLive="/tiku/mtcloud/setVideoTeachUserNoLogin.do";//将登录用户信息提交
	public static String EduCourseListorBx="/tiku/app/getSubcourseIdAndMateriaProperNoLogin.do";//数据关联查询

	//代理域名
	public static final String DAI_LI_DOMAIN = "DAI_LI_DOMAIN";
	public static final String XKWPHONE = "xkwphone";
	public static final String PAY_URL="http://m.eduapp.example/H5Pay_daili3.html";
	/**
	 * Ends with a question mark, so query parameters can be appended straight after it without
	 * adding a separator.
	 */
	public static final String PAY_REGIST="http://m.eduapp.example/appRegist/registAndEdit.html?";
	public static final String XKWPHONES="app";
}

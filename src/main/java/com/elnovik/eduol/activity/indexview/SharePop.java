/*
 * Share panel shown in a full-screen PopupWindow that the class builds and owns itself. Callers
 * set Title, TargetUrl and Mediaurl through showAsDropDown or showAsLiveDown. Each platform button
 * sets share_media and calls SharActioin, which picks one of three payloads depending on which of
 * those fields are non-null. The share listener dismisses the panel when sharing starts. On
 * success it calls XkbRtu, which reports the share to the server and adds 5 to the local balance
 * once the server responds.
 */
package com.elnovik.eduol.activity.indexview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;

import java.util.HashMap;
import java.util.Map;

public class SharePop extends PopupWindow implements View.OnClickListener {
	Activity context;
	TextView share_close, wx_py, wx_hy, qq, wbsina,qq_zone;
	PopupWindow popupWindow;
	Map<String, String> pMap = null;
	ICourse icCourse = new CourseImpl();

	/**
	 * Leaves context and the inner popup unset, so only the Activity constructor gives a panel
	 * that can be shown.
	 */
	public SharePop() {

	}

	public SharePop(Activity context) {
		super(context);
		this.context = context;
		// 获取WindowManager
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 取得弹窗视图
		View view = View.inflate(context, R.layout.share_pop, null);
		share_close = (TextView) view.findViewById(R.id.share_close);
		wx_py = (TextView) view.findViewById(R.id.wx_py);
		wx_hy = (TextView) view.findViewById(R.id.wx_hy);
		qq = (TextView) view.findViewById(R.id.qq);
		wbsina = (TextView) view.findViewById(R.id.wbsina);
		qq_zone=(TextView) view.findViewById(R.id.qq_zone);
		
		wx_py.setOnClickListener(this);
		wx_hy.setOnClickListener(this);
		qq.setOnClickListener(this);
		qq_zone.setOnClickListener(this);
		wbsina.setOnClickListener(this);

		share_close.setOnTouchListener(new TouchDark(R.color.zt_select_text));

		share_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// The popup fills the full display width and height, so the panel layout covers the whole
		// screen.
		popupWindow = new PopupWindow(view, manager.getDefaultDisplay()
				.getWidth(), manager.getDefaultDisplay().getHeight());
		popupWindow.setAnimationStyle(R.style.PopXkb);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Every case in onClick that calls SharActioin first sets this value, so the ALIPAY default is
	 * never the one used to share.
	 */
	SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_py:
			if (UMShareAPI.get(context).isInstall(context,
					SHARE_MEDIA.WEIXIN)) {
				share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
				SharActioin();
			} else {
				BUG.showToast(DemoApplication.getInstance(),
						"请安装微信客户端");
			}
			break;
		case R.id.wx_hy:
			if (UMShareAPI.get(context).isInstall(context,
					SHARE_MEDIA.WEIXIN)) {
				share_media = SHARE_MEDIA.WEIXIN;
				SharActioin();
			} else {
				BUG.showToast(DemoApplication.getInstance(),
						"请安装微信客户端");
			}
			break;
		case R.id.qq:
			if (UMShareAPI.get(context).isInstall(context,
					SHARE_MEDIA.QQ)) {
				share_media = SHARE_MEDIA.QQ;
				SharActioin();
			} else {
				BUG.showToast(DemoApplication.getInstance(),
						"请安装QQ客户端");
			}
			break;
		case R.id.wbsina:
			// Weibo is the only target shared without first checking whether its client app is
			// installed.
			share_media = SHARE_MEDIA.SINA;
			SharActioin();
			break;
		case R.id.qq_zone:
			if (UMShareAPI.get(context).isInstall(context,
					SHARE_MEDIA.QQ)) {
				share_media = SHARE_MEDIA.QZONE;
				SharActioin();
			} else {
				BUG.showToast(DemoApplication.getInstance(),
						"请安装QQ客户端");
			}
			break;
		default:
			break;
		}
	}
	
	private void SharActioin() {
		// Article share when all three fields are set, using the remote image. If only TargetUrl
		// is set, it is a live share with the launcher icon and the title followed by the live
		// suffix. With no TargetUrl, the download-invite dialog is shown instead.
		if (TargetUrl != null && Mediaurl != null && Title != null) {
			EduolGetUtil.ShareActionforvideo(share_media, context,
					new UMImage(context, Mediaurl), TargetUrl, Title, Title +
							DemoApplication.getInstance().getString(
									R.string.share_content1), umShareListener);
		}else if(TargetUrl != null){
			EduolGetUtil.ShareActionforvideo(share_media, context,
					new UMImage(context, R.drawable.ic_launcher), TargetUrl, Title + "-开始直播了，快来围观吧~",
					 DemoApplication.getInstance().getString(
									R.string.share_content2), umShareListener);
			
		}else {
			EduolGetUtil.ShareDialog(context, share_media, umShareListener, 
					DemoApplication.getInstance().getString(
							R.string.share_download_content1));
		}
	}

	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {
			// The panel closes as soon as sharing starts, whatever the outcome.
			popupWindow.dismiss();
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(context, " 分享成功啦", Toast.LENGTH_SHORT).show();
			// The reward is reported only on success. Errors and cancels just show a toast.
			XkbRtu();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(context, " 分享失败啦" + t.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 分享奖励的汇报逻辑
	 */
	public void XkbRtu() {
		final User user = DemoApplication.getInstance().getAccount();
		
		// Nothing is reported without a logged-in account and a live network connection.
		if (user != null && EduolGetUtil.isNetWorkConnected(context)) {
			pMap = new HashMap<String, String>();
			// Uses the same test as SharActioin: all three fields set counts as an article share,
			// and anything else counts as an invite.
			if (TargetUrl != null && Mediaurl != null && Title != null) {
				pMap.put("actionName", "articleShare");
			}else{
				pMap.put("actionName", "peopleInvite");
			}
			icCourse.CourseMethods(BcdStatic.EduAppMoney, pMap,
					new OkHttpClientManager.ResultCallback<String>() {
						@Override
						public void onError(Request request, Exception e) {
						}

						@Override
						public void onResponse(String response) {
							// Any response counts as success and adds 5 to the balance of the user
							// captured when the request was sent. Request errors are ignored.
							user.setXkwMoney(user.getXkwMoney() + 5);
							DemoApplication.getInstance()
									.setAccount(user);
						}
					});
		}

	}

	/**
	 * These fields persist between shows. showAsLiveDown clears Mediaurl, so a value from an
	 * earlier showAsDropDown does not affect which branch runs.
	 */
	String TargetUrl;
	String Mediaurl;
	String Title;

	/**
	 * This overload is separate from PopupWindow's anchor-based methods. It always shows the inner
	 * popup centred on the parent's window.
	 */
	public void showAsDropDown(View parent, String Title, String TargetUrl,
			String Mediaurl) {
		this.TargetUrl = TargetUrl;
		this.Mediaurl = Mediaurl;
		this.Title = Title;
		popupWindow.showAtLocation(parent,Gravity.CENTER, 0, 0);
		// 使其聚集
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// 刷新状态
		popupWindow.update();
	}
	
	/**
	 * Clears Mediaurl so that SharActioin takes the live branch whenever TargetUrl is non-null.
	 */
	public void showAsLiveDown(View parent, String TargetUrl,String Title) {
		this.TargetUrl = TargetUrl;
		this.Mediaurl = null;
		this.Title = Title;
		popupWindow.showAtLocation(parent,Gravity.CENTER, 0, 0);
		// 使其聚集
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// 刷新状态
		popupWindow.update();
	}
}

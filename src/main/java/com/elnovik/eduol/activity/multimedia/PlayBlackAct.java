/*
 * Full-screen video player screen built on SuperPlayer. It takes the video URL, title, section id
 * and a local-file flag from intent extras. The start position comes from the section's database
 * row when its down status is "1", and otherwise from the VideoDown entry kept in DemoApplication.
 * On exit the progress is written in three places, following Android's finish → onPause → onStop →
 * onDestroy order. finish reports the position divided by 1000 through
 * EduolGetUtil.SetVideoRecord, onStop updates the application map, and onDestroy stores the raw
 * position in the database. The videoover flag, set on completion, makes each of these store or
 * report 0, or skip the write.
 */
package com.elnovik.eduol.activity.multimedia;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.UMShareAPI;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.SharePop;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.entity.VideoDown;
import com.elnovik.eduol.util.EduolGetUtil;

public class PlayBlackAct extends BaseActivity implements SuperPlayer.OnNetChangeListener{
	String videoUrl;// 视频播放路径
	String sectionid;
	String videotitle;
	/**
	 * Filled from a primitive boolean extra in initData, so it is non-null afterwards and the
	 * network toasts show whenever those callbacks fire.
	 */
	Boolean IFLocalFile;// 是否是播放的本地文件
	SharePop share;
	/**
	 * Read by onStop, finish and onDestroy so that a completed video is saved as 0 and the
	 * completion value is not overwritten.
	 */
	private  boolean videoover = false;
	private SuperPlayer player;
	private DBManager dbManager;
	private VideoCacheT videoCacheT;
	@Override
	protected int getResViewId() {
		return R.layout.eduol_playblack;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		videoUrl = getIntent().getStringExtra("VideoUrl");
		videotitle = getIntent().getStringExtra("Videotitle");
		sectionid = getIntent().getStringExtra("sectionid");
		// When the extra is absent the video is treated as a local file.
		IFLocalFile = getIntent().getBooleanExtra("IFLocalFile",true);
		dbManager = new DBManager(this);
		// Opened here and closed in onDestroy; the other Open calls come before each later query
		// or update.
		dbManager.Open();
		initPlayer();
	}

	/**
	 * 功能描述：初始化播放器
	 */
	private void initPlayer() {
		share = new SharePop(this);
		// With an empty or null section id, videoCacheT stays null and playback takes the second
		// branch below.
		if (sectionid != null && !sectionid.equals("")) {
			dbManager.Open();
			videoCacheT = dbManager.SelectBySectionId(sectionid);
		}
		
		player = (SuperPlayer) this.findViewById(R.id.view_super_player);
		player.setFullScreenOnly(true);		// 强制横板
		player.hidfullscreen();
		player.setIscaletup(new SuperPlayer.IScaletupe() {      //设置按钮弹出分享
			@Override
			public void VideoSetting() {
				share.showAsDropDown(player, null,
						null, null);
			}
		});
		player.setNetChangeListener(true)//设置监听手机网络
				.setOnNetChangeListener(this)//实现网络变化回调
				.onPrepared(new SuperPlayer.OnPreparedListener() {
					@Override
					public void onPrepared() {

					}
				}).onComplete(new Runnable() {
					@Override
					public void run() {
						dbManager.Open();
						// Completion stores "0" for the section; onDestroy keeps it.
						dbManager.UpdataBySectionId(sectionid, "0");
						videoover =true;
					}
				}).onInfo(new SuperPlayer.OnInfoListener() {
					@Override
					public void onInfo(int what, int extra) {

					}
				}).onError(new SuperPlayer.OnErrorListener() {
					@Override
					public void onError(int what, int extra) {

					}
				}).setTitle("视频播放").setTitle(videotitle);
		
		// For local files the network monitoring set just above is switched off here.
		if (IFLocalFile) {// 关闭网络变化监听
			player.setNetChangeListener(false);
		}
		
		// Resumes from the database only when the row exists, has a play time and has down status
		// "1"; the stored string is parsed as an int, e.g. "95000" → 95000, and a non-numeric
		// string would throw NumberFormatException.
		if (videoCacheT != null && videoCacheT.getSection_paly_time() != null && videoCacheT.getSection_down_status() !=  null
				&& videoCacheT.getSection_down_status().equals("1")){
			player.play(videoUrl, Integer.parseInt((videoCacheT.getSection_paly_time())));
		} else {// 第一次播放
			int playtime = 0;
			//  播放 进度判断
			if (sectionid!=null && !"".equals(sectionid) && sectionid.length()>0 && !"null".equals(sectionid)){
				VideoDown vd = DemoApplication.getInstance().getVideodown(Integer.parseInt(sectionid));
				if (vd != null){
					playtime = vd.getPlaytime();
				}
			}
			player.play(videoUrl, playtime);
		}
		player.setScaleType("fitXY");
		player.setPlayerWH(0, player.getMeasuredHeight());
	}
	
	
	/**
	 * 网络已断开
	 */
	@Override
	public void onDisConnect() {
		// Toast text reads "network connection lost".
		if (IFLocalFile != null) {// 提示链接状态
			Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onMobile() {
	}

	@Override
	public void onWifi() {
	}

	/**
	 * 无网络
	 */
	@Override
	public void onNoAvailable() {
		if (IFLocalFile != null) {// 提示链接状态
			Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Android生命周期
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (player != null) {
			// Playback pauses and resumes with the activity.
			player.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.onResume();
		}
	}

	@Override
	protected void onStop() {
		if (sectionid!=null && !"".equals(sectionid) && sectionid.length()>0 && !"null".equals(sectionid)){
			if (player != null){
				// Saves the position into the application-level VideoDown map, creating an entry
				// marked not cached, named by the title plus ".mp4", when none exists yet. A video
				// played to its end is saved at 0, so it starts again from the beginning.
				int playtime = videoover ? 0 : player.getCurrentPosition();
				//保存播放时间
				VideoDown vd = DemoApplication.getInstance().getVideodown(Integer.parseInt(sectionid));
				if (vd != null){
					vd.setPlaytime(playtime);
					// The updated entry is stored again under the same integer key.
					DemoApplication.getInstance().setVideodown(Integer.parseInt(sectionid), vd);
				} else {
					vd = new VideoDown();
					vd.setVid(Integer.parseInt(sectionid));
					vd.setCacheState(false);
					vd.setPlaytime(playtime);
					vd.setPath(videoUrl);
					vd.setVname(videotitle + ".mp4");
					DemoApplication.getInstance().setVideodown(Integer.parseInt(sectionid), vd);
				}
			}
		}
		
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			// Unless playback completed, the current position is stored as a decimal string, which
			// initPlayer parses back on the next launch.
			if (sectionid != null) {
				if (!videoover) {
					dbManager.Open();
					int playTime = player.getCurrentPosition();
					dbManager.UpdataBySectionId(sectionid, String.valueOf(playTime));
				}
			}
			player.onDestroy();
		}
		// Matches the Open in initData.
		dbManager.Close();
	}

	/**
	 * 功能描述：退出页面
	 */
	@Override
	public void finish() {
		if (sectionid!=null && !"".equals(sectionid) && sectionid.length()>0 && !"null".equals(sectionid)){
			int playtime = 0;
			if (player != null && !videoover) {
				// The record gets the position divided by 1000 (95000 becomes 95), and 0 once
				// playback has completed.
				playtime = player.getCurrentPosition() / 1000;
			}
			// Sends the position in the units shown and the section id as an integer.
			EduolGetUtil.SetVideoRecord(this, playtime, Integer.parseInt(sectionid));
		}

		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (player != null) {
			player.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onBackPressed() {
		// When the player reports that it handled back, the activity stays open.
		if (player != null && player.onBackPressed()) {
			return;
		}
		super.onBackPressed();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the activity directly and consumes the event, so finish
		// still records progress.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Umeng share SDK so share flows it started receive them.
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
	}
}

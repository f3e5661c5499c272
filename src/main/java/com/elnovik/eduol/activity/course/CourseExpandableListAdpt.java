/*
 * Feeds an expandable list in which each group is a Course and each child is one of that course's
 * videos. getGroupView shows the course name. getChildView decides for each video whether the row
 * plays, is locked, or is marked as new, cached or currently selected, and routes the row click to
 * the ChlickVidoe callback. The player and mfplayer flags are shared by every row, so auto-play
 * fires for the first playable row drawn and then stops. The owner sets the public selection
 * fields to move the highlight.
 */
package com.elnovik.eduol.activity.course;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.entity.VideoDown;
import com.elnovik.eduol.util.EduolGetUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 课程分组适配器
 *
 */
public class CourseExpandableListAdpt extends BaseExpandableListAdapter {
	private Activity mcontext;
	private List<Course> groupList;
	private LayoutInflater inflater;
	private ChlickVidoe chlick;
	/**
	 * When true, the first playable row that gets drawn calls TrueVidoePlay at once; it is cleared
	 * after that first call.
	 */
	private boolean player;
	/**
	 * Starts true and is cleared together with player, so a state-4 row can auto-play only if no
	 * row has auto-played yet.
	 */
	private boolean mfplayer = true;
	/**
	 * Group and child position of the highlighted row; with the defaults 0,0 the first video of
	 * the first course is highlighted until the owner changes them.
	 */
	public int selchildpotions = 0, selgroupPosition=0;
	 /**
	  * Purchase map from DemoApplication; it is reassigned only when a row has a nonzero subcourse
	  * id, so otherwise it keeps the map from a row drawn earlier.
	  */
	 Map<String,Integer> maplistMap;

	/**
	 * The inflater is created only when an Activity is given; both view methods use it to build
	 * new rows.
	 */
	public CourseExpandableListAdpt(Activity mcontext, List<Course> groupList, ChlickVidoe chlick,boolean player) {
		super();
		this.mcontext = mcontext;
		this.groupList = groupList;
		this.chlick = chlick;
		this.player=player;
		if (this.mcontext != null) {
			this.inflater = LayoutInflater.from(mcontext);
		}
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child count is the size of the course's video list, so every Course must carry a
		// non-null list.
		return groupList.get(groupPosition).getVideos().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getVideos().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Reuses the holder stored in the tag of a recycled group view; a new view is inflated only
	 * when none is passed in.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = inflater.inflate(R.layout.course_group, parent, false);
			groupHolder.course_group_contitle = (TextView)convertView.findViewById(R.id.course_group_contitle);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.course_group_contitle.setText((EduolGetUtil.DataForString(groupList.get(groupPosition).getName())));
		return convertView;
	}

	/**
	 * Builds or reuses a child row, then sets its title, playable or locked state, new label,
	 * cache state and highlight, in that order. Later steps can override what earlier steps set on
	 * the same row.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder childHolder;
		View view;
		if (convertView == null) {
			childHolder = new ChildHolder();
			view = inflater.inflate(R.layout.course_group_childent, parent, false);
			childHolder.course_item_videostxt = (TextView) view.findViewById(R.id.course_item_videostxt);
			childHolder.course_item_videosimg = (ImageView) view.findViewById(R.id.course_item_videosimg);
			childHolder.course_item_mf = (TextView) view.findViewById(R.id.course_item_mf);
			childHolder.course_item_new = (TextView) view.findViewById(R.id.course_item_new);
			childHolder.course_item_videosl = (ImageView) view.findViewById(R.id.course_item_videosl);
			childHolder.course_item_isvideosl = (ImageView) view.findViewById(R.id.course_item_isvideosl);
			childHolder.course_item_rtxt = (TextView) view.findViewById(R.id.course_item_rtxt);
			view.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
			view = convertView;
		}
		Video selectvideo = (Video) getChild(groupPosition, childPosition);
		childHolder.course_item_videostxt.setText((EduolGetUtil.DataForString(selectvideo.getVideoTitle())));
		if(selectvideo.getSubcourseId()!=null&&selectvideo.getSubcourseId()!=0){
			maplistMap = DemoApplication.getInstance().getMateriaBuy(selectvideo.getSubcourseId());//获取购买信息
		}
		// Rows are recycled, so every optional label and the play icon are reset here before this
		// video's state is applied.
		childHolder.course_item_mf.setVisibility(View.GONE);
		childHolder.course_item_new.setVisibility(View.GONE);
		childHolder.course_item_rtxt.setVisibility(View.GONE);
		childHolder.course_item_videosimg.setVisibility(View.VISIBLE);
		childHolder.course_item_videosimg.setOnClickListener(null);
		// State 4 shows the course_item_mf label and makes the row playable without checking any
		// purchase.
		if (selectvideo.getState().equals(4)) {
			childHolder.course_item_mf.setVisibility(View.VISIBLE);
			childHolder.course_item_videosimg.setVisibility(View.INVISIBLE);
			view.setOnClickListener(new MfItemclick(selectvideo,groupPosition, childPosition));
			if(player&&mfplayer){
				chlick.TrueVidoePlay(selectvideo,groupPosition, childPosition);
				player=false;
				mfplayer=false;
			}
		}else{
			try {
				// Counts days from the upload time to today's date in yyyy-MM-dd form; a video
				// uploaded two days ago gives 2, which is below 4, so the new label shows. A
				// missing upload time is passed as an empty string, and a ParseException only logs
				// and leaves the label hidden.
				int dayint = EduolGetUtil.daysBetween(selectvideo.getUpLoadTime()!=null ? selectvideo.getUpLoadTime() : "", new SimpleDateFormat( "yyyy-MM-dd" ).format( new Date() ));
				if(dayint<4){
					childHolder.course_item_new.setVisibility(View.VISIBLE);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Each purchase key is matched by substring in either direction against
			// getMateriaProper. The first match makes the row playable and ends the search.
			if(maplistMap!=null){
				Iterator<Entry<String,Integer>> iterator = maplistMap.entrySet().iterator();
				Entry<String,Integer> enty;
	            for(;iterator.hasNext();){
	            	enty = iterator.next();
	                // Example of the two-way match: key "AB" and proper "ABC" match because "ABC"
	                // contains "AB". Keys that fail before a match set the lock background and a
	                // FalseVidoePlay handler; a later match hides that icon and replaces the
	                // handler.
	                if(selectvideo.getMateriaProper().indexOf(enty.getKey())>-1||enty.getKey().indexOf(selectvideo.getMateriaProper())>-1){
						childHolder.course_item_videosimg.setVisibility(View.INVISIBLE);
						view.setOnClickListener(new MfItemclick(selectvideo,groupPosition, childPosition));
						if(player){
							chlick.TrueVidoePlay(selectvideo,groupPosition, childPosition);
							player=false;
							mfplayer=false;
						}
						break;
	                }else{
	                	childHolder.course_item_videosimg.setBackgroundResource(R.drawable.icon_itemvideos_lock);
						view.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								chlick.FalseVidoePlay();
							}
						});
	                }
	    		}
			}else{
				// Without purchase data the row is always locked, and a click only reports
				// FalseVidoePlay.
				childHolder.course_item_videosimg.setBackgroundResource(R.drawable.icon_itemvideos_lock);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						chlick.FalseVidoePlay();
					}
				});
			}
		}
		// Cache state is applied after the lock decision. Cached and downloaded shows the
		// course_item_rtxt label; downloaded alone only hides the play icon.
		VideoDown videodown= DemoApplication.getInstance().getVideodown(selectvideo.getId());
		if(videodown!=null&&selectvideo.getId()==videodown.getVid()){
			if(videodown.getCacheState()&&videodown.getIscachedown()){//显示已缓存
				childHolder.course_item_rtxt.setVisibility(View.VISIBLE);
				childHolder.course_item_videosimg.setVisibility(View.GONE);
			}else if(videodown.getIscachedown()){
				childHolder.course_item_videosimg.setVisibility(View.GONE);
			}
		}
		// Only the row matching both selection fields gets the highlight colour and the alternate
		// icon; every other row is reset to the normal colour.
		if(selchildpotions==childPosition&&selgroupPosition==groupPosition){
			childHolder.course_item_videostxt.setTextColor(ContextCompat.getColor(mcontext,R.color.eduol_bgcolor));
			childHolder.course_item_videosl.setVisibility(View.GONE);
			childHolder.course_item_isvideosl.setVisibility(View.VISIBLE);
		}else{
			childHolder.course_item_videosl.setVisibility(View.VISIBLE);
			childHolder.course_item_videostxt.setTextColor(ContextCompat.getColor(mcontext,R.color.edu_fbu_message));
			childHolder.course_item_isvideosl.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the group title view so recycled group rows skip findViewById.
	 */
	class GroupHolder {
		private TextView course_group_contitle;
	}

	/**
	 * Holds the child row views so recycled child rows skip findViewById.
	 */
	class ChildHolder {
		private ImageView course_item_videosimg, course_item_videosl, course_item_isvideosl;
		private TextView course_item_videostxt, course_item_mf, course_item_new, course_item_rtxt;
	}

	// 视频点击试看播放接口
	public static interface ChlickVidoe {
		/**
		 * Called when a locked row is tapped.
		 */
		void FalseVidoePlay();

		/**
		 * Called with the video and its positions when a playable row is tapped or auto-played.
		 */
		void TrueVidoePlay(Video videop, int groupPosition, int childPosition);
	}
	/**
	 * Captures the video and positions at bind time, so a recycled row reports the video it was
	 * last bound to.
	 */
	public class MfItemclick implements OnClickListener{ 
		Video selectvideo;
		int groupP;
		int childP;
		public MfItemclick(Video videop, int groupPosition, int childPosition){
			this.selectvideo=videop;
			this.groupP=groupPosition;
			this.childP=childPosition;
		}
		@Override
		public void onClick(View arg0) {
			chlick.TrueVidoePlay(selectvideo, groupP, childP);
		}
		
	}
}

/*
 * Builds a two-level list from the database. loadData asks DBManager for the groups of courseId
 * and sectionType, then for each group's videos. It keeps three parallel structures: groups,
 * children, and the flat sectionVts. Child rows draw their check box from isSelected. A tap either
 * toggles that map and the id set and passes the set itself to the listener, or starts playback.
 * ViewSelect(false) clears both selection stores, and CsAdtNotifyDataSetChanged re-reads the
 * database and redraws.
 */
package com.elnovik.eduol.adt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.multimedia.PlayBlackAct;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.util.BcdStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finished downloads of one course and section type: groups are the chapters / sub-courses
 * (DBManager.SelectByCourseId), children their videos (DBManager.SelectBySubjectId). In select
 * mode a tap checks or unchecks a video; otherwise it plays the local file in PlayBlackAct.
 * Selection is kept in the caller's map (section id -> checked) and in a set of section ids as
 * strings (key = value), which is handed to the listener on every change.
 */
public class CacheSectionAdt extends BaseExpandableListAdapter {

    private final Activity context;
    private final OnItemSelectListener listener;
    private final String courseId;
    private final String sectionType;
    private final DBManager dbManager;
    /**
     * When the caller passes a map, the caller owns it and its entries outlive this adapter. The
     * adapter writes into it on every toggle and when select mode ends.
     */
    private final HashMap<Integer, Boolean> isSelected;
    /**
     * Values equal their keys, so only the key set carries meaning. The listener receives this
     * very map, not a copy.
     */
    private HashMap<String, String> mSelectedDownloadSectionids = new HashMap<String, String>();
    private List<VideoCacheT> groups = new ArrayList<VideoCacheT>();
    private List<List<VideoCacheT>> children = new ArrayList<List<VideoCacheT>>();
    /** All videos of all groups, in list order. */
    private List<VideoCacheT> sectionVts = new ArrayList<VideoCacheT>();
    /** True while the select boxes are shown (edit mode). */
    public boolean vicbSelect = false;

    public CacheSectionAdt(Activity context, OnItemSelectListener listener, String courseId, String sectionType,
                           DBManager dbManager, HashMap<Integer, Boolean> isSelected) {
        this.context = context;
        this.listener = listener;
        this.courseId = courseId;
        this.sectionType = sectionType;
        this.dbManager = dbManager;
        // A null map from the caller is replaced by a private one, which is then reachable only
        // through getIsSelected.
        this.isSelected = isSelected != null ? isSelected : new HashMap<Integer, Boolean>();
        loadData();
        // Rows still checked in the caller's map (e.g. across onPause/onResume) stay selected.
        for (VideoCacheT vct : sectionVts) {
            if (Boolean.TRUE.equals(this.isSelected.get(vct.getSection_id()))) {
                String id = String.valueOf(vct.getSection_id());
                mSelectedDownloadSectionids.put(id, id);
            }
        }
    }

    /**
     * Re-reads groups and videos from the database.
     */
    private void loadData() {
        // New lists are created instead of calling clear(), so a list taken earlier from
        // getSectionVts keeps its old contents. Callers should fetch it again after a reload.
        groups = new ArrayList<VideoCacheT>();
        children = new ArrayList<List<VideoCacheT>>();
        sectionVts = new ArrayList<VideoCacheT>();
        dbManager.Open();
        List<VideoCacheT> subjects = dbManager.SelectByCourseId(courseId, sectionType);
        // With no groups, all three lists stay empty and the list shows nothing.
        if (subjects == null) {
            return;
        }
        for (VideoCacheT subject : subjects) {
            List<VideoCacheT> videos = dbManager.SelectBySubjectId(String.valueOf(subject.getSubject_id()), sectionType);
            // Groups without videos are skipped, which keeps groups and children at the same
            // indices: group i's videos are children.get(i).
            if (videos == null || videos.size() == 0) {
                continue;
            }
            groups.add(subject);
            children.add(videos);
            sectionVts.addAll(videos);
        }
    }

    /**
     * Shows (true) or hides (false) the select boxes. Leaving select mode drops the selection.
     */
    public void ViewSelect(boolean select) {
        vicbSelect = select;
        if (!select) {
            mSelectedDownloadSectionids.clear();
            // Every video is set to false rather than removed, so the caller's map keeps an entry
            // for each one.
            for (VideoCacheT vct : sectionVts) {
                isSelected.put(vct.getSection_id(), false);
            }
        }
    }

    public boolean getViewSelect() {
        return vicbSelect;
    }

    /**
     * The caller's map, section id -> checked.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public List<VideoCacheT> getSectionVts() {
        return sectionVts;
    }

    /**
     * Replaces the set of selected section ids; later taps update the given map.
     */
    public void setmSelectedDownloadSectionids(HashMap<String, String> mSelectedDownloadSectionids) {
        // The given map is used as is, not copied, and null is replaced by an empty map.
        this.mSelectedDownloadSectionids = mSelectedDownloadSectionids != null
                ? mSelectedDownloadSectionids : new HashMap<String, String>();
    }

    /**
     * Reloads from the database (after a delete) and redraws.
     */
    public void CsAdtNotifyDataSetChanged() {
        // Only the lists are rebuilt; isSelected and the id set keep their entries.
        loadData();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which can change on reload, and hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.adt_cache_section_group, parent, false);
        }
        // The group row has no holder, so the name view is looked up on every call.
        String name = groups.get(groupPosition).getSubject_name();
        ((TextView) convertView.findViewById(R.id.adt_cache_group_name)).setText(name == null ? "" : name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.adt_cache_section_child, parent, false);
            holder = new ChildHolder();
            holder.check = (CheckBox) convertView.findViewById(R.id.adt_cache_child_check);
            holder.name = (TextView) convertView.findViewById(R.id.adt_cache_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final VideoCacheT vct = children.get(groupPosition).get(childPosition);
        holder.name.setText(vct.getSection_name() == null ? "" : vct.getSection_name());
        // Visibility and checked state are both set every time, because a recycled child row may
        // carry another video's state.
        holder.check.setVisibility(vicbSelect ? View.VISIBLE : View.GONE);
        holder.check.setChecked(Boolean.TRUE.equals(isSelected.get(vct.getSection_id())));
        // vicbSelect is read at click time, so a row drawn before ViewSelect still follows the
        // current mode.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vicbSelect) {
                    toggle(vct);
                } else {
                    play(vct);
                }
            }
        });
        return convertView;
    }

    /**
     * Checks or unchecks one video and tells the listener.
     */
    private void toggle(VideoCacheT vct) {
        String id = String.valueOf(vct.getSection_id());
        // A missing entry counts as unchecked, so the first tap checks the video.
        boolean select = !Boolean.TRUE.equals(isSelected.get(vct.getSection_id()));
        isSelected.put(vct.getSection_id(), select);
        if (select) {
            mSelectedDownloadSectionids.put(id, id);
            if (listener != null) {
                listener.onSelected(vct, mSelectedDownloadSectionids);
            }
        } else {
            mSelectedDownloadSectionids.remove(id);
            if (listener != null) {
                listener.onNoneSelect(vct, mSelectedDownloadSectionids);
            }
        }
        // Redraws so the check box shows the new state.
        notifyDataSetChanged();
    }

    /**
     * Plays the downloaded file: its stored path, else savePathString2 + name + ".mp4".
     */
    private void play(VideoCacheT vct) {
        String path = vct.getSection_down_over_url();
        // Fallback example: a section named "Lesson 1" plays savePathString2 + "Lesson 1.mp4".
        // DownloadFileListAdapter writes its downloads to the same path.
        if (path == null || path.equals("")) {
            path = BcdStatic.savePathString2 + vct.getSection_name() + ".mp4";
        }
        context.startActivity(new Intent(context, PlayBlackAct.class)
                .putExtra("sectionid", String.valueOf(vct.getSection_id()))
                .putExtra("Videotitle", vct.getSection_name())
                .putExtra("VideoUrl", path));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ChildHolder {
        CheckBox check;
        TextView name;
    }

    public interface OnItemSelectListener {
        void onSelected(VideoCacheT vct, HashMap<String, String> mSelectedDownloadSectionids);

        void onNoneSelect(VideoCacheT vct, HashMap<String, String> mSelectedDownloadSectionids);
    }
}

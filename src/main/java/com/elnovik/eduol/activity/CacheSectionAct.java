/*
 * Lists the locally cached video sections of one course and section type in an expandable list. An
 * edit mode lets the user tick sections and delete their .mp4 files and database rows. onResume
 * opens a DBManager and builds a CacheSectionAdt whenever none exists. onPause saves the adapter's
 * selection-mode flag, drops the adapter and closes the database, so each pause/resume pair
 * rebuilds the list from the database. Ticks reach the activity through onItemSe, which updates
 * the delete button label and reinstalls its click handler. A confirmed delete removes files and
 * rows, then either refreshes the list or closes the screen once the course has no rows left.
 */
package com.elnovik.eduol.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elnovik.eduol.R;
import com.elnovik.eduol.adt.CacheSectionAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.db.database.DBManager;
import com.elnovik.eduol.db.table.VideoCacheT;
import com.elnovik.eduol.pay.PinnedHeaderExpandableListView;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheSectionAct extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.lvDown_topname)
    TextView lvDownTopname;
    @BindView(R.id.lvDown_edit)
    TextView lvDownEdit;
    @BindView(R.id.load_view)
    LinearLayout loadView;
    @BindView(R.id.cache_cache_selfgmt_conview)
    LinearLayout cacheSelfgmtConview;
    @BindView(R.id.cache_cache_lnlyOperation)
    LinearLayout cacheLnlyOperation;
    @BindView(R.id.cache_mycourse_explist_cache)
    PinnedHeaderExpandableListView expandableListView;
    @BindView(R.id.cache_btnDelete)
    TextView mBtnDelete;
    @BindView(R.id.cache_cache_AllbtnCheck)
    TextView AllbtnDelete;

    /**
     * These three values come from intent extras. A null or empty course_id makes initData()
     * return before any query, so the screen then shows neither a list nor an empty message.
     */
    String course_id;
    String section_type;
    String title_name;
    private LoadingHelper lohelper;
    /**
     * Maps section id to ticked state. It is created once in initData(Bundle) and handed to every
     * adapter built in initData(), so the activity keeps one instance across adapter rebuilds.
     */
    private HashMap<Integer, Boolean> CachIsSelected;
    private CacheSectionAdt cacheSectionAdt;
    private DBManager dbManager;
    /**
     * True while the select-all button shows 取消. Clicked toggles it; NoSelectAll and entering edit
     * mode reset it to false.
     */
    private boolean isallsel = false;
    /**
     * Holds the adapter's selection-mode flag, saved in onPause and reapplied through ViewSelect
     * when onResume builds a new adapter, so edit mode carries over a rebuild.
     */
    private boolean IFViewSelect = false;
    /**
     * The adapter's section list as last fetched by getSectionVts(). Select-all, cancel and both
     * edit toggles iterate it, and a delete clears it when every listed section was deleted.
     */
    private List<VideoCacheT> allmDownloadviewocache = new ArrayList<>();
    /**
     * Keys and values are both the section id as a string, so the key set is the delete list. It
     * is pushed to the adapter through setmSelectedDownloadSectionids.
     */
    private HashMap<String, String> mSelectedDownloadSectionids = new HashMap<>();
    private List<VideoCacheT> videoCacheTs;
    /**
     * Receives tick and untick callbacks from the adapter. Both paths call MbtnDeletOnclick with
     * the map passed in by the adapter, so a later delete acts on that map.
     */
    CacheSectionAdt.OnItemSelectListener onItemSe = new CacheSectionAdt.OnItemSelectListener() {
        @Override
        public void onSelected(VideoCacheT vct, HashMap<String, String> mSelectedDownloadSectionids) {
            CachIsSelected.put(vct.getSection_id(), true);
            cacheSectionAdt.getIsSelected().put(vct.getSection_id(), true);
            // The label carries the selection count; with three ticked sections it reads 删除(3).
            // The delete handler treats the bare 删除 label as nothing selected.
            mBtnDelete.setText("删除" + "(" + mSelectedDownloadSectionids.size() + ")");
            mBtnDelete.setTextColor(ContextCompat.getColor(CacheSectionAct.this, R.color.edu_text_solid));
            MbtnDeletOnclick(mSelectedDownloadSectionids);
        }

        @Override
        public void onNoneSelect(VideoCacheT vct, HashMap<String, String> mSelectedDownloadSectionids) {
            // While other sections remain ticked, only the count changes. Once the map is empty,
            // both labels and the grey delete colour are restored.
            if (mSelectedDownloadSectionids.size() != 0) {
                mBtnDelete.setText("删除" + "(" + mSelectedDownloadSectionids.size() + ")");
            } else {
                mBtnDelete.setText("删除");
                AllbtnDelete.setText("全选");
                mBtnDelete.setTextColor(ContextCompat.getColor(CacheSectionAct.this, R.color.cache_delete_txt));
            }
            MbtnDeletOnclick(mSelectedDownloadSectionids);
            CachIsSelected.put(vct.getSection_id(), false);
            cacheSectionAdt.getIsSelected().put(vct.getSection_id(), false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before onResume, because initData() there uses lohelper and course_id. The
     * operation bar starts hidden, so the screen opens outside edit mode.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        course_id = getIntent().getStringExtra("course_id");
        section_type = getIntent().getStringExtra("section_type");
        title_name = getIntent().getStringExtra("title_name");
        lohelper = new LoadingHelper(this, loadView);
        CachIsSelected = new HashMap<>();
        lvDownTopname.setText(title_name);
        lvDownEdit.setText(getString(R.string.editor));

        cacheLnlyOperation.setVisibility(View.GONE);
    }

    /**
     * Back finishes the activity. For select-all, the paired onPause/onResume closes the database
     * and drops the adapter, then reopens it and rebuilds from fresh rows with the saved
     * selection-mode flag. allmDownloadviewocache is then read from that new adapter.
     */
    @OnClick({R.id.lvDown_back, R.id.cache_cache_AllbtnCheck})
    void Clicked(View v) {
        if (v.getId() == R.id.lvDown_back) {
            finish();
        } else if (v.getId() == R.id.cache_cache_AllbtnCheck) {

            onPause();
            onResume();
            allmDownloadviewocache = cacheSectionAdt.getSectionVts();
            // The first press ticks everything and shows 取消; the next press unticks everything and
            // shows 全选 again.
            if (!isallsel) {
                isallsel = true;
                AllbtnDelete.setText("取消");
                SelectAllChx();
            } else {
                isallsel = false;
                AllbtnDelete.setText("全选");
                CancleSelect();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A rebuild happens only when onPause has nulled the adapter, or when the last load found
        // no rows. A new DBManager is created on each rebuild, and the edit listener is
        // reinstalled.
        if (cacheSectionAdt == null) {
            dbManager = new DBManager(CacheSectionAct.this);
            dbManager.Open();
            initData();
            EditOnclik();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cacheSectionAdt != null) {
            // The flag must be read before the adapter reference is dropped on the next line.
            // Otherwise the next rebuild would lose edit mode.
            IFViewSelect = cacheSectionAdt.getViewSelect();
        }
        cacheSectionAdt = null;
        if (dbManager != null) {
            dbManager.Close();
        }
    }

    /**
     * With rows, this builds and attaches a new adapter, hides the loader, expands every group and
     * shows the edit button and content. With no rows, it shows the empty message and hides both.
     */
    private void initData() {
        if (course_id == null || course_id.equals("")) {
            return;
        }

        lohelper.ShowLoading();
        dbManager.Open();
        videoCacheTs = dbManager.SelectByCourseId(course_id, section_type);

        if (videoCacheTs != null && videoCacheTs.size() > 0) {
            cacheSectionAdt = new CacheSectionAdt(CacheSectionAct.this, onItemSe, course_id, section_type, dbManager, CachIsSelected);
            cacheSectionAdt.ViewSelect(IFViewSelect);
            expandableListView.setAdapter(cacheSectionAdt);
            lohelper.HideLoading(View.GONE);

            expandableListView.setDividerHeight(0);
            // 为列表设置点击事件
            expandableListView.setOnChildClickListener(this);
            expandableListView.setOnGroupClickListener(this);
            // 一给进来就展开二级列表
            int groupCount = expandableListView.getCount();
            for (int i = 0; i < groupCount; i++) {
                expandableListView.expandGroup(i);
            }

            lvDownEdit.setVisibility(View.VISIBLE);
            cacheSelfgmtConview.setVisibility(View.VISIBLE);

        } else {
            lohelper.ShowEmptyData(getString(R.string.cache_overa));
            lvDownEdit.setVisibility(View.GONE);
            cacheSelfgmtConview.setVisibility(View.GONE);
        }


    }

    @Override
    protected int getResViewId() {
        return R.layout.activity_cache_section;
    }

    /**
     * Returning true consumes group clicks, so the list's default expand/collapse never runs and
     * the groups stay expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // Child clicks are also consumed without action. Ticking is reported through onItemSe
        // instead.
        return true;
    }

    /**
     * Acts only while the adapter is in selection mode. It rebuilds the id map from scratch and
     * ticks every listed section in the adapter's map. With five sections, the map gets five
     * entries and the label reads 删除(5); with none, the labels stay unchanged.
     */
    private void SelectAllChx() {

        if (cacheSectionAdt.vicbSelect && cacheSectionAdt != null) {
            mSelectedDownloadSectionids.clear();
            for (int i = 0; i < allmDownloadviewocache.size(); i++) {

                cacheSectionAdt.getIsSelected().put(allmDownloadviewocache.get(i).getSection_id(), true);
                mSelectedDownloadSectionids.put(String.valueOf(allmDownloadviewocache.get(i).getSection_id()), String.valueOf(allmDownloadviewocache.get(i).getSection_id()));

            }
            cacheSectionAdt.setmSelectedDownloadSectionids(mSelectedDownloadSectionids);

            cacheSectionAdt.notifyDataSetChanged();
            if (allmDownloadviewocache.size() > 0) {
                mBtnDelete.setText("删除" + "(" + allmDownloadviewocache.size() + ")");
                mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.edu_text_solid));
                MbtnDeletOnclick(mSelectedDownloadSectionids);
            }
        }
    }

    private void CancleSelect() {

        // Unticks each listed section and removes only those ids. The label reset below runs even
        // when the adapter is not in selection mode.
        if (cacheSectionAdt.vicbSelect && cacheSectionAdt != null) {
            for (int i = 0; i < allmDownloadviewocache.size(); i++) {

                cacheSectionAdt.getIsSelected().put(allmDownloadviewocache.get(i).getSection_id(), false);
                mSelectedDownloadSectionids.remove(String.valueOf(allmDownloadviewocache.get(i).getSection_id()));
            }
            cacheSectionAdt.setmSelectedDownloadSectionids(mSelectedDownloadSectionids);

            cacheSectionAdt.notifyDataSetChanged();
        }
        mBtnDelete.setText("删除");
        mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.cache_delete_txt));
    }

    /**
     * Replaces the delete button's listener with one that captures the given map, so the most
     * recent call decides which map a delete uses.
     */
    private void MbtnDeletOnclick(final HashMap<String, String> mSelectedDownloadSectionids) {
        mBtnDelete.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                MbtnDeletOnclick(mSelectedDownloadSectionids);

                // The bare label means nothing is selected, so the click does nothing.
                if (((TextView) v).getText().equals("删除")) {
                    return;
                }
                if (mSelectedDownloadSectionids.size() != 0) {
                    EduolGetUtil.EduAlertDialog(CacheSectionAct.this, getString(R.string.video_delete_sure),
                            getString(R.string.cancel), getString(R.string.confirm),
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // The labels are reset before deletion, but the captured map
                                    // is not cleared here.
                                    NoSelectAll();
                                    if (mSelectedDownloadSectionids.size() == 0) {
                                        BUG.showToast(CacheSectionAct.this, getString(R.string.cache_item_stop));
                                    } else {
                                        // The handler is created without a looper argument, so it
                                        // belongs to the UI thread running this callback. Deletion
                                        // therefore runs 10 ms later on that same thread, outside
                                        // the dialog callback.
                                        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {

                                                deleteDownloadFiles(mSelectedDownloadSectionids);
                                                super.handleMessage(msg);
                                            }
                                        };
                                        // 延迟10毫秒后再删除
                                        handler.sendEmptyMessageDelayed(1, 10);
                                    }
                                }
                            }).show();
                } else {
                    BUG.showToast(CacheSectionAct.this, getString(R.string.video_delete));
                }
            }

            // Copies the selected ids, loads their rows, deletes each row's file and then the
            // rows. It then re-queries the course. If rows remain, it clears the captured map,
            // hands it to the adapter and refreshes; otherwise the activity finishes. When the
            // lookup returns null, nothing is deleted.
            private void deleteDownloadFiles(final HashMap<String, String> all) {
                List<String> sectionids = new ArrayList<String>();
                for (String key : all.keySet()) {
                    sectionids.add(key);
                }
                dbManager.Open();
                List<VideoCacheT> vcts = dbManager.SelectBySectionIds(sectionids);
                if (vcts != null) {
                    for (int i = 0; i < vcts.size(); i++) {
                        delFile(vcts.get(i));
                    }
                    // Clears the list only when the counts match; for example, four listed
                    // sections with four deleted.
                    if (allmDownloadviewocache.size() == sectionids.size()) {
                        allmDownloadviewocache.clear();// 全选删完时清空
                    }
                    dbManager.Open();
                    dbManager.DeleteBySectionId(sectionids);
                    BUG.showToast(CacheSectionAct.this, getString(R.string.cache_item_delete));
                    dbManager.Open();
                    List<VideoCacheT> fssvcs = dbManager.SelectByCourseId(course_id, section_type);
                    if (fssvcs != null && fssvcs.size() >= 1) {

                        all.clear();
                        cacheSectionAdt.setmSelectedDownloadSectionids(all);
                        cacheSectionAdt.CsAdtNotifyDataSetChanged();
                    } else {

                        CacheSectionAct.this.finish();
                    }

                }
            }
        });
    }

    /**
     * The file is named after the section with an .mp4 suffix. savePathString is checked first,
     * and savePathString2 is used only when the first path does not exist. Deletion happens only
     * for a regular file, so a file absent from both places is skipped silently.
     */
    public void delFile(VideoCacheT vct) {
        File file = new File(BcdStatic.savePathString, vct.getSection_name() + ".mp4");
        if (!file.exists()) {
            file = new File(BcdStatic.savePathString2, vct.getSection_name() + ".mp4");
        }
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    /**
     * Resets the select-all state and both labels after a confirmed delete. The selected-id map is
     * left intact so the deletion can still read it.
     */
    private void NoSelectAll() {
        isallsel = false;
        mBtnDelete.setText("删除");
        AllbtnDelete.setText("全选");
        mBtnDelete.setTextColor(ContextCompat.getColor(this, R.color.cache_delete_txt));
        mBtnDelete.setClickable(true);
    }

    /**
     * 编辑点击
     */
    private void EditOnclik() {
        // Compares the edit label with R.string.editor to decide the direction. Entering edit mode
        // shows the operation bar, switches the adapter to selection mode and unticks every
        // section. Leaving hides the bar, ends selection mode, resets the labels, unticks every
        // section and pushes the emptied map to the adapter.
        lvDownEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (lvDownEdit.getText().toString().equals(getString(R.string.editor))) {
                    lvDownEdit.setText(getString(R.string.editor_over));
                    cacheLnlyOperation.setVisibility(View.VISIBLE);
                    if (cacheSectionAdt != null) {

                        cacheSectionAdt.ViewSelect(true);
                        allmDownloadviewocache = cacheSectionAdt.getSectionVts();
                        isallsel = false;
                        for (int i = 0; i < allmDownloadviewocache.size(); i++) {
                            cacheSectionAdt.getIsSelected().put(allmDownloadviewocache.get(i).getSection_id(), false);
                            mSelectedDownloadSectionids.remove(String.valueOf(allmDownloadviewocache.get(i).getSection_id()));
                        }
                        cacheSectionAdt.notifyDataSetChanged();
                    }
                } else {
                    lvDownEdit.setText(getString(R.string.editor));
                    cacheLnlyOperation.setVisibility(View.GONE);
                    if (cacheSectionAdt != null) {
                        allmDownloadviewocache = cacheSectionAdt.getSectionVts();
                        cacheSectionAdt.ViewSelect(false);
                        mBtnDelete.setText("删除");
                        AllbtnDelete.setText("全选");
                        mBtnDelete.setClickable(true);
                        mBtnDelete.setTextColor(ContextCompat.getColor(CacheSectionAct.this, R.color.cache_delete_txt));
                        if (cacheSectionAdt.vicbSelect && cacheSectionAdt != null) {
                            for (int i = 0; i < allmDownloadviewocache.size(); i++) {
                                cacheSectionAdt.getIsSelected().put(allmDownloadviewocache.get(i).getSection_id(), false);
                                mSelectedDownloadSectionids.remove(String.valueOf(allmDownloadviewocache.get(i).getSection_id()));
                            }
                            cacheSectionAdt.setmSelectedDownloadSectionids(mSelectedDownloadSectionids);
                        }
                        cacheSectionAdt.notifyDataSetChanged();
                    }
                }

            }
        });
    }
}

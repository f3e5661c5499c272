/*
 * Shows the chapters of one sub-course with each chapter's progress, and opens a question screen
 * for a chosen chapter, question type and question count. Loading runs as a chain: CharpterLoading
 * fetches the chapter list, SelecList then fetches the user's per-chapter summary, and chapView
 * builds one row and one Filter per chapter from both. Tapping a row opens a popup whose type tabs
 * recompute paperMap, the done count per chapter. The popup buttons then read paperMap, txnum and
 * zuotinum and call StartFor, which fetches the collection list before starting the screen for a
 * result. Some result codes reset the type choice and reload the summary.
 */
package com.elnovik.eduol.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.problem.ZgroupsActivity;
import com.elnovik.eduol.activity.problem.ZproblemActivity;
import com.elnovik.eduol.adt.ChpterTypeGridAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.ICourse;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.CourseImpl;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.CourseList;
import com.elnovik.eduol.entity.Filter;
import com.elnovik.eduol.entity.Inforproblem;
import com.elnovik.eduol.entity.ScreeningState;
import com.elnovik.eduol.entity.WrongOrColltion;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.anim.AnimationUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.pross.SpotsDialog;
import com.elnovik.eduol.util.ui.CourseItemMenu;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 章节练习、模拟考试
 */
public class ChaptersActivity extends BaseActivity {

    /**
     * Inner popup panel; only this part is animated in when a chapter row is tapped.
     */
    @BindView(R.id.chapter_contview)
    View chapter_contview;

    /**
     * Full popup overlay: a row tap shows it, and a tap on it, the close button or either popup
     * action button hides it.
     */
    @BindView(R.id.chapter_view)
    View chapter_view;

    @BindView(R.id.chap_pop_test)
    TextView chap_pop_test;

    @BindView(R.id.chap_pop_exe)
    TextView chap_pop_exe;

    @BindView(R.id.chap_pop_close)
    TextView chap_pop_close;

    @BindView(R.id.cha_back)
    View cha_back;

    @BindView(R.id.chap_subname)
    TextView chap_subname;

    /**
     * The four count buttons share one selection through OnClikedBg; the tapped button's text,
     * parsed as an integer, becomes zuotinum.
     */
    @BindView(R.id.cha_num20)
    TextView cha_num20;

    @BindView(R.id.cha_num30)
    TextView cha_num30;

    @BindView(R.id.cha_num50)
    TextView cha_num50;

    @BindView(R.id.cha_num100)
    TextView cha_num100;

    /**
     * Type tabs in the popup; chapView sets their item listener and ClickTestis also calls that
     * listener directly.
     */
    GridView cha_gridimg;

    /**
     * Holds one inflated row per chapter; chapView empties and refills it.
     */
    LinearLayout cha_listview;

    /**
     * Text colour for an unselected count button; white marks the selected one.
     */
    public int edutxtcl = R.color.edu_prj_txt;

    public int whitetxtcl = R.color.white;

    /**
     * Count button selected last, so the next tap can deselect it and restore its colour.
     */
    TextView odlid;

    /**
     * chCourses holds the chapters parsed from the last successful chapter request; allCourses is
     * the course list for the drop-down menu.
     */
    List<Course> chCourses, allCourses;

    Map<String, String> pMap = null;

    /**
     * Per-chapter summaries in reversed server order, or null after a reset or before the first
     * summary arrives.
     */
    List<Inforproblem> InforproblemList;

    /**
     * Tabs of the open popup: 全部 with id 0 first, then only the question types the chapter has.
     */
    List<ScreeningState> iniImgs;

    ICourse icCourse = new CourseImpl();

    ChpterTypeGridAdt zig;

    String all_loading = "正在加载……";

    /**
     * True makes StartFor open ZgroupsActivity and SelecList send doTypeId 1; false gives
     * ZproblemActivity and 2. The popup buttons overwrite it.
     */
    boolean isCoursetrue;

    /**
     * Sub-course whose chapters are shown; the menu replaces it only after chapters have loaded
     * once.
     */
    Course idCourse;

    CourseList courseList;

    /**
     * Course drop-down; it exists only when the course list is non-empty.
     */
    CourseItemMenu couiItemMenu;

    /**
     * Progress dialog; StartFor replaces it with a new one on each call.
     */
    SpotsDialog spdialog;

    boolean isdan = false, isduo = false, ispan = false, isbu = false, isjian = false;

    /**
     * Switches the screen between loading, error, empty and content states.
     */
    LoadingHelper lohelper;

    /**
     * zuotinum is the question count from the count buttons, txnum the type id of the selected tab
     * (0 for all), and paperstart the tapped chapter's done count for that type, or -1 when the
     * user continues after finishing.
     */
    int zuotinum = 0, txnum = 0, paperstart = 0;

    long lastClick = 0;

    /**
     * Chapter id to done count. Each tab selection rebuilds it for every chapter, and ClickChatper
     * reads the tapped chapter's entry from it.
     */
    Map<Integer, Integer> paperMap;

    /**
     * One Filter per chapter in row order. A returning result sets it to null until chapView
     * rebuilds it, and while it is null the tab listener returns early.
     */
    List<Filter> sFilters;

    Intent initIntent;

    IProblem iproblem = new ProblemImpl();

    /**
     * Collection list from the last StartFor response, passed to the question screen.
     */
    List<WrongOrColltion> wrquList;

    /**
     * Confirm-button label of the finished-chapter dialog.
     */
    String confirmstr = "继续做题";

    @Override
    protected int getResViewId() {
        return R.layout.eduol_chapter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras: the mode flag, the sub-course to show and the optional list of courses for the
        // menu.
        isCoursetrue = getIntent().getBooleanExtra("isCoursetrue", false);
        idCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        courseList = (CourseList) getIntent().getSerializableExtra("AllCourse");
        spdialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        cha_listview = (LinearLayout) findViewById(R.id.cha_listview);
        cha_gridimg = (GridView) findViewById(R.id.cha_gridimg);
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        chap_pop_exe.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        chap_pop_test.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        // Retry on the loading view restarts the whole chain from the chapter request.
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                //网络加载
                CharpterLoading();
            }
        });
        if(null != courseList) allCourses = courseList.getCourses();
        //初始化课程选择菜单
        if (allCourses != null && allCourses.size() != 0) {
            // With a course list, loading starts in this branch from the menu's selection
            // callback. Before any chapters exist, the callback keeps idCourse and reloads it.
            couiItemMenu = new CourseItemMenu(this, allCourses, new CourseItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(Course mcourse) {
                    if (chCourses == null) {
                        chap_subname.setText(idCourse.getName() + "");
                    } else {
                        idCourse = mcourse;
                        chap_subname.setText(idCourse.getName() + "");
                    }
                    //切换课程或则子课程更新数据
                    CharpterLoading();
                }
            });
        } else {
            // Without a menu the title is disabled, so the drop-down case in clicked does not
            // fire. With no idCourse nothing is loaded.
            if (idCourse != null) {
                chap_subname.setEnabled(false);
                CharpterLoading();
                chap_subname.setText(idCourse.getName() + "");
            }
        }
    }

    /**
     * Overlay taps and the close button only hide the popup; its tabs and listeners stay until the
     * next row tap rebuilds them.
     */
    @OnClick({R.id.cha_back, R.id.chapter_view, R.id.chap_subname, R.id.chap_pop_close})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.cha_back:
                finish();
                break;
            case R.id.chapter_view:
                chapter_view.setVisibility(View.GONE);
                break;
            case R.id.chap_pop_close:
                chapter_view.setVisibility(View.GONE);
                break;
            case R.id.chap_subname:
                couiItemMenu.showAsDropDown(chap_subname);
                break;
        }
    }


    /**
     * Builds the rows. For each chapter it splits the [id, type] pairs from getQuestionIdTypes
     * into five type maps, pairs the chapter with its summary entry and shows done / total. It
     * then installs the tab listener and resets the count choice. A null chapter list leaves the
     * old rows and sFilters in place but still reinstalls the listeners.
     */
    public void chapView(List<Course> founditem, List<Inforproblem> mProblem) {
        // Done count of the summary just matched; it is only read right after being set for that
        // chapter.
        int isover = 0;
        if (founditem != null) {
            sFilters = new ArrayList<>();
            paperMap = new LinkedHashMap<>();
            cha_listview.removeAllViews();
            for (int i = 0; i < founditem.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.chapter_list_item, null);
                TextView zuoti_name = (TextView) view.findViewById(R.id.zuoti_name);
                TextView zuoti_isover = (TextView) view.findViewById(R.id.chater_item_isover);
                final TextView zuoti_context = (TextView) view.findViewById(R.id.zuoti_context);
                final TextView zuoti_ztstate = (TextView) view.findViewById(R.id.zuoti_ztstate);
                final ProgressBar zuoti_progress = (ProgressBar) view.findViewById(R.id.chater_item_progressBar);
                zuoti_ztstate.setText("做题");
                Map<Integer, Integer> danMap = new LinkedHashMap<>(), duoMap = new LinkedHashMap<>(),
                        panMap = new LinkedHashMap<>(), buMap = new LinkedHashMap<>(), jianMap = new LinkedHashMap<>();
                Filter filter = new Filter();
                // Each pair is [question id, type]. Types 1 to 5 go to the single, multiple,
                // judgment, indefinite and short-answer maps, other types are dropped, and a
                // repeated id within one type keeps a single entry.
                Integer[][] quidanmodes = founditem.get(i).getQuestionIdTypes();

                // With no pairs, the type maps and size are never set on this filter and the count
                // text is not written.
                if (quidanmodes.length != 0) {
                    for (int j = 0; j < quidanmodes.length; j++) {
                        int problemId = quidanmodes[j][0];
                        int problemType = quidanmodes[j][1];
                        if (problemType == 1) {
                            isdan = true;
                            danMap.put(problemId, problemType);
                        } else if (problemType == 2) {
                            isduo = true;
                            duoMap.put(problemId, problemType);
                        } else if (problemType == 3) {
                            ispan = true;
                            panMap.put(problemId, problemType);
                        } else if (problemType == 4) {
                            isbu = true;
                            buMap.put(problemId, problemType);
                        } else if (problemType == 5) {
                            isjian = true;
                            jianMap.put(problemId, problemType);
                        }
                    }
                    filter.setTidanMap(danMap);
                    filter.setTiduoMap(duoMap);
                    filter.setTipanMap(panMap);
                    filter.setTibuMap(buMap);
                    filter.setTijianeMap(jianMap);
                    filter.setQuesIdTypessize(quidanmodes.length);
                    filter.setSubid(founditem.get(i).getId());
                    //没有做题数量全是0
                    zuoti_context.setText("0 / " + quidanmodes.length);
                    zuoti_progress.setProgress(0);
                    zuoti_progress.setMax(quidanmodes.length);
                }
                // Each chapter starts with an empty record of its sub-course, which the question
                // screen submits with; the chapter's summary entry, if any, replaces it. With no
                // summary at all, paperMap stays empty.
                filter.setInforprobm(new Inforproblem(idCourse.getId()));
                // SelecList reversed the summaries and the loop stops at the first id match, so if
                // the server lists a chapter twice, its last entry wins.
                if (mProblem != null) {
                    for (Inforproblem problems : mProblem) {
                        if (problems.getId().equals(founditem.get(i).getId())) {
                            problems.setSubcourseId(idCourse.getId());
                            filter.setInforprobm(problems);
                            // Progress equals the number of done ids. Example: with 12 questions,
                            // 8 done shows 8 / 12 and 继续, 12 or more shows 已完成 and 重做, and 0 keeps
                            // 做题.
                            zuoti_progress.setProgress(problems.getDidQuestionIds().length);
                            // Only chapters with a summary enter paperMap here; the tab listener
                            // rebuilds it for all chapters when the popup opens.
                            paperMap.put(founditem.get(i).getId(), problems.getDidQuestionIds().length);
                            zuoti_context.setText(problems.getDidQuestionIds().length + " / " + quidanmodes.length);
                            isover = problems.getDidQuestionIds().length;
                            if (isover >= quidanmodes.length) {
                                zuoti_isover.setBackgroundResource(R.drawable.chapter_list_item_ywc);
                                zuoti_isover.setText("已完成");
                                zuoti_ztstate.setText("重做");
                            } else if (isover < quidanmodes.length && isover != 0) {
                                zuoti_ztstate.setText("继续");
                            }
                            break;
                        }
                    }
                }
                sFilters.add(filter);
                zuoti_name.setText(founditem.get(i).getName());
                // Each row keeps its own Filter, so the popup works on the chapter that was
                // tapped.
                view.setOnClickListener(new ClickTestis(filter));
                cha_listview.addView(view);
            }
        }

        // Recounts, for every chapter, how many done ids fall in the selected type and stores the
        // count in paperMap by chapter id. It then records the type in txnum and highlights the
        // tab. Example: done ids 11, 12 and 13 with single-choice ids 11 and 13 give 2 on the 单选
        // tab and 3 on 全部.
        cha_gridimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ScreeningState item = (ScreeningState) zig.getItem(position);
                paperMap = new LinkedHashMap<>();
                if (sFilters == null) return;
                int selectsum;
                for (int i = 0; i < sFilters.size(); i++) {
                    Integer[] didpids = null;
                    selectsum = 0;
                    Map<Integer, Integer> selectMap = null;
                    if (sFilters.get(i).getInforprobm() != null) {
                        didpids = sFilters.get(i).getInforprobm().getDidQuestionIds();
                        // "全部" counts every done id; a type tab counts only its own below.
                        if (position == 0 && didpids != null) selectsum = didpids.length;
                    }

                    if (item.getTid() == 1) {
                        selectMap = sFilters.get(i).getTidanMap();
                        selectMap.size();
                    } else if (item.getTid() == 2) {
                        selectMap = sFilters.get(i).getTiduoMap();
                        selectMap.size();
                    } else if (item.getTid() == 3) {
                        selectMap = sFilters.get(i).getTipanMap();
                        selectMap.size();
                    } else if (item.getTid() == 4) {
                        selectMap = sFilters.get(i).getTibuMap();
                        selectMap.size();
                    } else if (item.getTid() == 5) {
                        selectMap = sFilters.get(i).getTijianeMap();
                        selectMap.size();
                    } else {
                        //全部刷题进度
                        selectMap = sFilters.get(i).getSecrenmap();
                        sFilters.get(i).getQuesIdTypessize().intValue();
                    }
                    // Matching compares ids as strings and adds one per equal key, so a done id
                    // listed twice counts twice.
                    if (position != 0) {
                        if (didpids != null) {
                            for (int k = 0; k < didpids.length; k++) {
                                for (Map.Entry<Integer, Integer> entry : selectMap.entrySet()) {
                                    if (String.valueOf(entry.getKey()).equals(String.valueOf(didpids[k]))) {
                                        selectsum++;
                                    }
                                }
                            }
                        }
                    }
                    paperMap.put(sFilters.get(i).getSubid(), selectsum);
                }
                // The tab's type id is kept rather than its position, because positions shift when
                // a chapter lacks some types.
                txnum = item.getTid();
                zig.setSelectIndex(position);
                zig.notifyDataSetChanged();
            }
        });

        cha_num20.setOnClickListener(new OnClikedBg());

        cha_num30.setOnClickListener(new OnClikedBg());

        cha_num50.setOnClickListener(new OnClikedBg());

        cha_num100.setOnClickListener(new OnClikedBg());

        // Selects the first count button on each rebuild, so zuotinum returns to that button's
        // number whenever the rows are redrawn.
        new OnClikedBg().onClick(cha_num20);
    }

    /**
     * Runs only when the application's course id passes CourseIdIsOk. It picks the target screen
     * from isCoursetrue, shows a progress dialog and fetches the collection list for this course,
     * sub-course and chapter. The screen starts only on a non-empty response, and every callback
     * path dismisses the dialog.
     */
    public void StartFor(Filter filter, String questionstr) {

        Integer courseId = EduolGetUtil.getCourseIdForApplication();
        if (!EduolGetUtil.CourseIdIsOk(courseId)) return;
        spdialog = new SpotsDialog(this, getString(R.string.mian_out_of_question));
        if (!isCoursetrue) {
            initIntent = new Intent(this, ZproblemActivity.class);
        } else {
            initIntent = new Intent(this, ZgroupsActivity.class);
        }
        spdialog.show();
        EduolGetUtil.GetCollectionList(this, courseId, idCourse.getId(), filter.getSubid(), 0, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                spdialog.dismiss();
                BUG.showToast(getString(R.string.crash_toast));
            }

            @Override
            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    if (EduolGetUtil.ReJsonStr(response) == 1) {
                        wrquList = iproblem.WrongOrColltionlist(EduolGetUtil.ReJsonVstr(response, "V"), false);
                    } else {
                        wrquList = null;
                    }
                    // If state is not 1, wrquList becomes an empty list.
                    if (wrquList == null) wrquList = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    // The list goes in a Bundle as Serializable; the count, type, start position,
                    // query text and the chapter's Filter travel as extras.
                    bundle.putSerializable("WrongOrColltionList", (Serializable) wrquList);
                    initIntent.putExtras(bundle);
                    initIntent.putExtra("Zuotinum", zuotinum);
                    initIntent.putExtra("Txnum", txnum);
                    initIntent.putExtra("PaperStart", paperstart);
                    initIntent.putExtra("Questionstr", questionstr);
                    initIntent.putExtra("SelectMap", filter);

                    // Request code 0; onActivityResult handles what comes back.
                    startActivityForResult(initIntent, 0);
                }
                spdialog.dismiss();
            }
        });
    }

    /**
     * First step of loading: asks for the chapters of idCourse, stores them on the course and in
     * chCourses, then calls SelecList. State 1001 runs the login flow and calls this method again
     * afterwards. State 0 or an empty chapter list shows the empty view, and an error, an empty
     * response or no network shows the error view. With a null idCourse, or any other state, the
     * loading view stays up.
     */
    public void CharpterLoading() {
        iniImgs = new ArrayList<ScreeningState>();
        lohelper.ShowLoading();
        if (idCourse != null) {
            pMap = new HashMap<String, String>();
            pMap.put("subcourseId", idCourse.getId() + "");
            if (EduolGetUtil.isNetWorkConnected(this)) {
                icCourse.CourseMethods(BcdStatic.EduGetChapterpracticeMeth, pMap, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        lohelper.ShowError("");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.equals("")) {
                            int state = EduolGetUtil.ReJsonStr(response);
                            if (state == 1001) {
                                EduolGetUtil.Loaginload(ChaptersActivity.this, new OnRefreshView() {
                                    @Override
                                    public void RefreshView() {
                                        CharpterLoading();
                                    }
                                });
                            } else if (state == 1) {
                                String chaptersstr = EduolGetUtil.ReJsonListstr(response, "chapters");
                                chCourses = icCourse.listCourseDate(chaptersstr, false);
                                if (chCourses != null && chCourses.size() != 0) {
                                    idCourse.setChapters(chCourses);
                                    SelecList();
                                } else {
                                    lohelper.ShowEmptyData("努力上传习题中！");
                                }
                            } else if (state == 0) {
                                lohelper.ShowEmptyData("努力上传习题中！");
                            }
                        } else {
                            lohelper.ShowError("");
                        }
                    }
                });
            } else {
                lohelper.ShowError("");
            }
        }
    }

    /**
     * Second step: fetches the user's per-chapter summary, with doTypeId 1 or 2 taken from
     * isCoursetrue, then draws the rows. The rows are drawn even when the state is not 1 or the
     * response is empty, using whatever InforproblemList holds at that point. Without a network
     * connection nothing is requested.
     */
    public void SelecList() {
        if (idCourse != null) {
            pMap = new HashMap<String, String>();
            pMap.put("subcourseId", idCourse.getId() + "");
            if (isCoursetrue) {
                pMap.put("doTypeId", "1");
            } else {
                pMap.put("doTypeId", "2");
            }
            if (EduolGetUtil.isNetWorkConnected(this)) {
                icCourse.CourseMethods(BcdStatic.EduGetUserSummryMeth, pMap, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        lohelper.ShowError("");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null && !response.equals("")) {
                            int state = EduolGetUtil.ReJsonStr(response);
                            if (state == 1) {
                                String chaptersstr = EduolGetUtil.ReJsonListstr(response, "chapters");
                                InforproblemList = icCourse.InforproblemDate(chaptersstr, false);

                                if (InforproblemList != null) {
                                    //逆序
                                    Collections.reverse(InforproblemList);
                                }
                            }
                        }
                        // chCourses comes from the last chapter request; this callback also hides
                        // the loading view.
                        chapView(chCourses, InforproblemList);
                        lohelper.HideLoading(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls Clearn with the key SaveProblem on the application instance for every result code.
        DemoApplication.getInstance().Clearn("SaveProblem");
        // In practice mode, any result other than RESULT_OK reloads progress. In test mode, only 9
        // or RESULT_CANCELED reloads. txnum returns to 0 so the next popup starts on "全部".
        if (resultCode == 9 || (!isCoursetrue && resultCode != RESULT_OK)) {
            // Setting InforproblemList to null keeps a failed reload from redrawing stale
            // progress. Setting sFilters to null stops tab taps from counting until chapView
            // rebuilds it.
            iniImgs = new ArrayList<ScreeningState>();
            txnum = 0;
            InforproblemList = null;
            sFilters = null;
            SelecList();
        } else if (resultCode == RESULT_CANCELED) {
            iniImgs = new ArrayList<ScreeningState>();
            txnum = 0;
            InforproblemList = null;
            sFilters = null;
            SelecList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps one count button selected: it restores the previous button, highlights the tapped one
     * and parses its trimmed text into zuotinum, which throws if the text is not an integer.
     */
    public class OnClikedBg implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (odlid != null) {
                odlid.setSelected(false);
                odlid.setTextColor(getResources().getColor(edutxtcl));
            }
            v.setSelected(true);
            TextView tv = (TextView) v;
            tv.setTextColor(getResources().getColor(whitetxtcl));
            zuotinum = Integer.valueOf(tv.getText().toString().trim());
            odlid = tv;
        }
    }

    /**
     * Opens the popup for one chapter. It rebuilds the type tabs from the non-empty type maps and
     * reselects the tab for txnum through the grid listener, so paperMap is current. It then binds
     * both popup buttons to this chapter's Filter.
     */
    private class ClickTestis implements View.OnClickListener {
        Filter filter;

        public ClickTestis(Filter filter) {
            this.filter = filter;
        }

        @Override
        public void onClick(View v) {
            //弹窗界面
            iniImgs = null;
            iniImgs = new ArrayList<ScreeningState>();
            iniImgs.add(new ScreeningState(0, " 全部 "));
            if (filter.getTidanMap().size() != 0) {
                iniImgs.add(new ScreeningState(1, " 单选 "));
            }
            if (filter.getTiduoMap().size() != 0) {
                iniImgs.add(new ScreeningState(2, " 多选 "));
            }
            if (filter.getTipanMap().size() != 0) {
                iniImgs.add(new ScreeningState(3, " 判断 "));
            }
            if (filter.getTibuMap().size() != 0) {
                iniImgs.add(new ScreeningState(4, " 不定项 "));
            }
            if (filter.getTijianeMap().size() != 0) {
                iniImgs.add(new ScreeningState(5, " 简答 "));
            }
            zig = new ChpterTypeGridAdt(ChaptersActivity.this, iniImgs);
            cha_gridimg.setAdapter(zig);
            // txnum is a type id: its tab is selected again (counts included), or "全部" when this
            // chapter has no questions of that type.
            int tab = 0;
            // Example: tabs with ids 0, 1 and 3 and txnum 3 give position 2; txnum 2 matches none,
            // so position 0 is used.
            for (int i = 0; i < iniImgs.size(); i++) if (iniImgs.get(i).getTid() == txnum) tab = i;
            // The view argument is null; the listener uses only the position.
            cha_gridimg.getOnItemClickListener().onItemClick(cha_gridimg, null, tab, tab);
            // When pressed, the exe button sets isCoursetrue to true and the test button sets it
            // to false.
            chap_pop_exe.setOnClickListener(new ClickChatper(filter, true));
            chapter_view.setVisibility(View.VISIBLE);
            AnimationUtil.OptAnimationShow(chapter_contview, ChaptersActivity.this, R.anim.modal_in);
            chap_pop_test.setOnClickListener(new ClickChatper(filter, false));
        }
    }

    /**
     * Starts the chosen chapter. It looks up the chapter's done count for the current type and
     * compares it with that type's question total. Below the total it starts at once; otherwise it
     * asks first and starts with paperstart -1.
     */
    private class ClickChatper implements View.OnClickListener {
        String questionstr = "";
        Filter filter;
        int slectnum;
        boolean istesttrue;

        public ClickChatper(Filter filter, boolean istesttrue) {
            this.filter = filter;
            this.istesttrue = istesttrue;
        }


        @Override
        public void onClick(View v) {
            chapter_view.setVisibility(View.GONE);
            // The mode is set before the time check, so it changes even when the press returns
            // early.
            isCoursetrue = istesttrue;
            if ((System.currentTimeMillis() - lastClick <= 1000))
                return;
            // If the chapter is missing from paperMap, paperstart keeps its previous value.
            for (Map.Entry<Integer, Integer> entry : paperMap.entrySet()) {
                if (entry.getKey().equals(filter.getSubid())) {
                    paperstart = entry.getValue();
                }
            }
            // txnum 0, or any id outside 1 to 5, uses the size of the filter's getSecrenmap map.
            if (txnum == 1) {
                slectnum = filter.getTidanMap().size();
            } else if (txnum == 2) {
                slectnum = filter.getTiduoMap().size();
            } else if (txnum == 3) {
                slectnum = filter.getTipanMap().size();
            } else if (txnum == 4) {
                slectnum = filter.getTibuMap().size();
            } else if (txnum == 5) {
                slectnum = filter.getTijianeMap().size();
            } else {
                slectnum = filter.getSecrenmap().size();
            }
            // Only a done count below the total starts directly. Example: 4 done of 10
            // single-choice questions starts at 4, while 10 of 10 shows the dialog.
            if (paperstart != slectnum && paperstart < slectnum) {
                StartFor(filter, questionstr);
            } else {
                SweetAlertDialog.OnSweetClickListener mListener = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                };
                EduolGetUtil.EduAlertDialog(v.getContext(), "您完成该" + "该章节（题型）" + "所有题目，是否继续做题?",
                        "关闭", confirmstr, mListener, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // -1 goes out as PaperStart when the user continues a finished
                                // chapter or type.
                                paperstart = -1;
                                StartFor(filter, questionstr);
                                sDialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

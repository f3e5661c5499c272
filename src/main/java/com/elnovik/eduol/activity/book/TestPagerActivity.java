/*
 * Lists the exam papers of a chosen subcourse and decides for each one whether it can be opened or
 * must be unlocked. Picking a subcourse in the title drop-down, or retrying after an error, calls
 * testpagerLoading. That call sends the subcourse id and a paper-type parameter derived from
 * materiaProper, and the string callback parses the "papers" list and hands it to loadView.
 * loadView inflates one row per paper and builds a Filter of its question ids and types. It then
 * checks the paper's free state or the purchase map of the current subcourse to attach either the
 * test launcher or the purchase prompt. Returning from the test screen clears the data saved under
 * "SaveProblem".
 */
package com.elnovik.eduol.activity.book;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.OnRefreshView;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Filter;
import com.elnovik.eduol.entity.Paper;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.TouchDark;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.ui.CourseItemMenu;
import com.elnovik.eduol.util.ui.CustomGridView;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷列表页
 */
public class TestPagerActivity extends BaseActivity {

    @BindView(R.id.tp_back)
    View tp_back;
    @BindView(R.id.tp_toptxt)
    TextView tp_toptxt;

    @BindView(R.id.paper_yt)
    View paper_yt;

    @BindView(R.id.paper_cc)
    View paper_cc;

    /**
     * Paper category from the caller. It picks the request parameter in testpagerLoading, the row
     * layout and header view in loadView, and the title for value 7.
     */
    int materiaProper = 1;

    @BindView(R.id.paperseltype_view)
    View paperseltype_view;
    LinearLayout tp_listview;// 试卷列表
    CustomGridView paper_gridimg;

    /**
     * Cleared when a load starts and set again only when a response parses into papers.
     */
    List<Paper> pagerlist;
    LoadingHelper lohelper;

    /**
     * idCourse is the subcourse currently shown and stays null until the menu reports a selection.
     * allCourse is the parent course from the intent, and its children fill the menu.
     */
    Course idCourse, allCourse;
    CourseItemMenu couiItemMenu;// 筛选试图菜单
    public int edutxtcl = R.color.eduol_forget_txt, whitetxtcl = R.color.white;
    Map<String, String> pMap = null;
    IProblem iproblem = new ProblemImpl();
    /**
     * Holds the unlock decision for the row being built in loadView. Because it is a field, its
     * value carries over from one row to the next unless a branch sets it.
     */
    boolean isbuy = false;

    @Override
    protected void initData(Bundle savedInsta) {


        // A missing extra (the 模拟试卷 entry) keeps 1, the mock papers. Only 0 keeps the paper type
        // selector visible.
        materiaProper = getIntent().getIntExtra("materiaProper", 1);
        // Without this extra, or when it has no children, no menu is built and tapping the title
        // does nothing.
        allCourse = (Course) getIntent().getSerializableExtra("chaCourse");

        // 试卷列表
        tp_listview = (LinearLayout) findViewById(R.id.tp_listview);

        paper_gridimg = (CustomGridView) findViewById(R.id.paper_gridimg);

        // Retry reloads with the current idCourse, so it shows the error again while no subcourse
        // has been chosen.
        lohelper = new LoadingHelper(TestPagerActivity.this, findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                testpagerLoading();
            }
        });

        if (materiaProper != 0) {
            paperseltype_view.setVisibility(View.GONE);
        }

        if (materiaProper == 7) {
            tp_toptxt.setText("会计电算化");
        }

        // 显示标题下拉按钮
        if (allCourse != null && allCourse.getChildrens() != null) {
            couiItemMenu = new CourseItemMenu(TestPagerActivity.this, allCourse.getChildrens(), new CourseItemMenu.SelectSubcourseListener() {
                @Override
                public void RefreshSelectSub(Course idcource) {
                    // The first selection always loads because idCourse is still null. Comparing
                    // ids with equals means reselecting the same subcourse keeps the current list.
                    if (idCourse == null || !idcource.getId().equals(idCourse.getId())) {
                        idCourse = idcource;
                        tp_toptxt.setText(idCourse.getName() + "");
                        testpagerLoading();// 不相同才刷新
                    }
                }
            });
        }


    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_testpager;
    }

    /**
     * Both bound views share this handler, and the title opens the menu only when initData built
     * one.
     */
    @OnClick({R.id.tp_back, R.id.tp_toptxt})
    void clicked(View v) {
        switch (v.getId()) {
            case R.id.tp_back:
                finish();
                break;
            case R.id.tp_toptxt:// 下拉框
                if (couiItemMenu != null) {
                    couiItemMenu.showAsDropDown(v);
                }
                break;
            default:
                break;
        }
    }


    // 处理筛选科目选题值
    List<Filter> sFilters;
    User user;

    /**
     * Rebuilds the list container for the given papers. A null list returns before the old rows
     * are removed, so those rows stay on screen. Each row's Filter is collected in sFilters and is
     * also given to that row's click handler.
     */
    public void loadView(List<Paper> pagerList) {
        sFilters = new ArrayList<>();
        user = DemoApplication.getInstance().getAccount();
        if (pagerList == null) {
            return;
        }
        tp_listview.removeAllViews();
        // Counts the papers with materiaProper "3" unlocked so far in this pass. With a purchase
        // value of 2, the first two such papers unlock (0<2, 1<2) and the third locks (2<2 fails).
        int matibui = 0;
        for (int i = 0; i < pagerList.size(); i++) {
            RelativeLayout testInfoView = null;
            TextView mfText = null;
            // Values 2 and 3 inflate the cc row and every other value the plain row; the lookups
            // below need testInfoView. Only value 1 has the free marker mfText.
            if (materiaProper == 1) {
                testInfoView = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item, null);
                mfText = (TextView) testInfoView.findViewById(R.id.zuoti_mf);
            } else if (materiaProper == 2) {
                testInfoView = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
                paper_cc.setVisibility(View.VISIBLE);
            } else if (materiaProper == 3) {
                paper_yt.setVisibility(View.VISIBLE);
                testInfoView = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item_cc, null);
                Drawable drawable = getResources().getDrawable(R.drawable.paper_item_yt);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                TextView viewById = (TextView) testInfoView.findViewById(R.id.chater_item_isover);
                viewById.setCompoundDrawables(null, null, drawable, null);
            } else {
                testInfoView = (RelativeLayout) getLayoutInflater().inflate(R.layout.zuoti_persnal_item, null);
            }
            TextView nameText = (TextView) testInfoView.findViewById(R.id.zuoti_name);// 试卷名称

            TextView contentText = (TextView) testInfoView.findViewById(R.id.zuoti_context);// 描述

            TextView BuyText = (TextView) testInfoView.findViewById(R.id.zuoti_bugtxt);// 测试/解锁按钮
            TextView isOverText = (TextView) testInfoView.findViewById(R.id.chater_item_isover);
            testInfoView.setOnTouchListener(new TouchDark(R.color.zt_select_text));

            Integer[][] qids = pagerList.get(i).getQuestionIdTypes();// 获取这套套试卷里面的数据
            contentText.setText(pagerList.get(i).getPaper().getIntroduction());

            nameText.setText(pagerList.get(i).getPaper().getPaperName());// 试卷名称

            // LinkedHashMap keeps the question order of getQuestionIdTypes, where each row of qids
            // is [id, type]. A repeated id keeps only its last type, while the stored size still
            // counts every row.
            Map<Integer, Integer> qitmap = new LinkedHashMap<>();
            Filter s = new Filter();
            for (int j = 0; j < qids.length; j++) {
                int qid = qids[j][0];
                int type = qids[j][1];
                qitmap.put(qid, type);
            }
            s.setSecrenmap(qitmap);
            s.setSubid(pagerList.get(i).getId());
            s.setQuesIdTypessize(qids.length);
            sFilters.add(s);

            // State 4 unlocks without looking at purchases. Only value-1 rows switch to the free
            // marker; other rows just show 测试.
            if (pagerList.get(i).getPaper().getState().equals(4)) { // 试卷是否免费
                isbuy = true;
                if (materiaProper == 1) {
                    if (mfText != null) {
                        mfText.setVisibility(View.VISIBLE);
                        BuyText.setVisibility(View.GONE);
                        isOverText.setText("免费");
                        isOverText.setBackgroundResource(R.drawable.paper_item_mfbg);
                    }
                }
            } else {// 试卷不为免费 判断购买书籍
                // idCourse is set here, because testpagerLoading requests papers only after a
                // subcourse is chosen.
                Map<String, Integer> buylislsub = DemoApplication.getInstance().getMateriaBuy(idCourse.getId());
                if (buylislsub != null) {
                    for (Map.Entry<String, Integer> entry : buylislsub.entrySet()) {
                        // A paper matches a purchase key when either string contains the other. So
                        // a key equal to the paper's materiaProper, or one holding it as a
                        // substring, both count.
                        if (pagerList.get(i).getPaper().getMateriaProper().indexOf(entry.getKey()) > -1 || entry.getKey().indexOf(pagerList.get(i).getPaper().getMateriaProper()) > -1) {
                            isbuy = true;
                            if (pagerList.get(i).getPaper().getMateriaProper().equals("3")) { // 按已购数量限制可做的试卷
                                if (entry.getValue() > matibui) {
                                    matibui++;
                                    isbuy = true;
                                } else {
                                    isbuy = false;
                                }
                            }
                            // The matching purchase decides; later entries must not undo it.
                            break;
                        } else {
                            isbuy = false;
                        }

                    }
                } else {
                    isbuy = false;
                }

            }
            // Unlocked rows open TestInterfaceActivity with request code 1, and locked rows call
            // GetBug instead.
            if (isbuy) { // 判断是否可做题
                OnClikedChatper onc = new OnClikedChatper(pagerList.get(i).getPaper(), s);
                testInfoView.setOnClickListener(onc);
                BuyText.setText("测试");
            } else {
                BuyText.setText("解锁");
                testInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EduolGetUtil.GetBug(TestPagerActivity.this);
                    }
                });
            }

            tp_listview.addView(testInfoView);
        }
    }

    /**
     * Click handler for one row. It holds that row's paper and Filter and passes both to the test
     * screen as the "Paper" and "Filter" extras.
     */
    public class OnClikedChatper implements View.OnClickListener {
        Paper paper;
        Filter filter;

        public OnClikedChatper(Paper pagerb, Filter filterb) {
            this.paper = pagerb;
            this.filter = filterb;
        }

        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(TestPagerActivity.this, TestInterfaceActivity.class).putExtra("Paper", paper).putExtra("Filter", filter), 1);
        }
    }


    /**
     * Shows the loader before checking the prerequisites, so an offline device or a missing
     * subcourse ends on the error view without sending a request.
     */
    public void testpagerLoading() {
        pagerlist = null;
        lohelper.ShowLoading();
        if (EduolGetUtil.isNetWorkConnected(TestPagerActivity.this) && idCourse != null) {
            pMap = new HashMap<>();
            pMap.put("subcourseId", "" + idCourse.getId());
            // Value 1 asks for PaperTypeId 1 and value 2 for PaperTypeId 4. Any other value, such
            // as 7, is sent as materiaProper=7 instead of a paper type.
            if (materiaProper == 1) {
                pMap.put("PaperTypeId", "1");
            } else if (materiaProper == 2) {
                pMap.put("PaperTypeId", "4");
            } else {
                pMap.put("materiaProper", materiaProper + "");
            }
            iproblem.ProblemMethods(BcdStatic.EduGetPaperByMeth, pMap, resultCallback);
        } else {
            lohelper.ShowError("");
        }
    }


    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            if (response == null || response.equals("")) {
                lohelper.ShowError("");
                return;
            }
            // State 1001 runs the login flow and reloads when it reports back, and state 1 carries
            // the papers. No other state changes the view.
            int state = EduolGetUtil.ReJsonStr(response);

            if (state == 1001) {
                EduolGetUtil.Loaginload(TestPagerActivity.this, new OnRefreshView() {
                    @Override
                    public void RefreshView() {
                        testpagerLoading();
                    }
                });
            } else if (state == 1) {
                String pagerlistStr = EduolGetUtil.ReJsonListstr(response, "papers");
                // An absent "papers" field and a list that parses to nothing both show the
                // empty-data message, not the error view.
                if (pagerlistStr == null || "".equals(pagerlistStr)) {
                    lohelper.ShowEmptyData("暂无试题！\n " + "我们正在召唤外星导师来帮忙！");
                } else {
                    pagerlist = iproblem.ListProblemDate(pagerlistStr, false);
                    if (pagerlist == null || pagerlist.size() == 0) {
                        lohelper.ShowEmptyData("暂无试题！\n " + "我们正在召唤外导师来帮忙！");
                    } else {
                        loadView(pagerlist);
                        lohelper.HideLoading(View.GONE);
                    }
                }
            }
        }
    };


    /**
     * Any return from the test screen, whatever its result code, clears the data stored under
     * "SaveProblem".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DemoApplication.getInstance().Clearn("SaveProblem");
    }

}

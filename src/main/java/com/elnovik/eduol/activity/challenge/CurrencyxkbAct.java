/*
 * Shows the account's XkwMoney balance and two lists switched by two tab views: a task list
 * fetched once into mylistview, and a paged log list fetched into waterdrop_mylistview_o inside
 * the pull-to-refresh layout. Both requests go through iproblem.ProblemMethods. Each callback
 * treats a ReJsonStr result of 1 as success, parses the "V" field, and then updates an adapter or
 * the LoadingHelper state. The log adapter is built once over appMoneyLogs, so each later page is
 * appended to that shared list and shown through notifyDataSetChanged. The log list is first asked
 * for when the detail tab is clicked while it is empty; after that, load-more fetches the next
 * pages.
 */
package com.elnovik.eduol.activity.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.activity.indexview.SharePop;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IProblem;
import com.elnovik.eduol.dao.impl.ProblemImpl;
import com.elnovik.eduol.entity.AppMoneyLogs;
import com.elnovik.eduol.entity.AppMoneySource;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.listview.PullToRefreshLayout;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe: 学考币
 */

public class CurrencyxkbAct extends BaseActivity {
    @BindView(R.id.currency_back)
    View currency_back;
    @BindView(R.id.currency_share)
    TextView currency_share;
    @BindView(R.id.currency_explain)
    TextView currency_explain;
    @BindView(R.id.currency_xkbnum)
    TextView currency_xkbnum;
    @BindView(R.id.currency_xkbtask)
    TextView currency_xkbtask;
    @BindView(R.id.currency_xkbdetail)
    TextView currency_xkbdetail;
    @BindView(R.id.mylistview)
    ListView mylistview;
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_mylistview_o;
    @BindView(R.id.waterdrop_refresh_view_o)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.head_view)
    RelativeLayout head_view;
    @BindView(R.id.include_pull_xk)
    View include_pull;
    /**
     * Not bound by the view binding; initData looks these two up by id instead.
     */
    ViewPager challenge_viewPager;
    LinearLayout challenge_mgroup_cxt;
    public int edutxtcl = R.color.eduol_forget_txt;
    public int whitetxtcl = R.color.white;
    /**
     * Shared by both requests. Xkbdailt replaces it with a new map, while CurrencyLoading sends
     * whatever it holds: null on the first call from initData, or the last detail map on a later
     * retry.
     */
    Map<String, String> pMap = null;
    LoadingHelper lohelper;//对内部进行分装而已
    IProblem iproblem = new ProblemImpl();
    /**
     * Built once in initData over appMoneyLogs. XKBresultCallback calls it, which is safe because
     * detail requests start only after initData has set it.
     */
    CurrencyListAdt currency_adt;
    /**
     * Detail paging starts at 1. Load-more advances it before requesting; a request skipped or
     * failed steps it back.
     */
    int pageIndex = 1;
    /**
     * Set only by a reply whose code is 1. A later reply with another code leaves the earlier list
     * in place.
     */
    List<AppMoneySource> listMoneySources;
    /**
     * Only grows, by one addAll per page received, and is the same list the log adapter reads.
     */
    List<AppMoneyLogs> appMoneyLogs = new ArrayList();
    User usercurrent;
    SharePop share;
    Course allCourse;

    @Override
    protected int getResViewId() {
        return R.layout.eduol_currencyxkb;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        allCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        share = new SharePop(this);
        // May be null when no account is loaded; the balance text and the share popup both check
        // for this.
        usercurrent = DemoApplication.getInstance().getAccount();
        challenge_viewPager = (ViewPager) findViewById(R.id.challenge_viewPager);
        challenge_mgroup_cxt = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // The retry button re-runs only the task list request; the log list has its own path.
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                CurrencyLoading();
            }
        });

        if (usercurrent != null)
            currency_xkbnum.setText(usercurrent.getXkwMoney() + "");
        waterdrop_mylistview_o.setDividerHeight(0);
        mylistview.setDividerHeight(0);
        head_view.setVisibility(View.GONE);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The Handler is created on the UI thread. Pull-to-refresh only closes the header
                // after one second and reloads nothing.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page number moves on here. A request skipped for lack of network or failed
                // steps it back, so that page is asked for again.
                pageIndex++;
                Xkbdailt();
                // The footer closes after one second whether or not the page has arrived; rows are
                // appended later, when XKBresultCallback runs.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);

                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        });

        // Runs before currency_adt exists. This order is allowed because the task callback never
        // touches currency_adt.
        CurrencyLoading();

        currency_adt = new CurrencyListAdt(this, null, appMoneyLogs, 1);
        waterdrop_mylistview_o.setAdapter(currency_adt);
        // The task tab starts selected, so the first click on the detail tab finds it selected and
        // shrinks its text.
        currency_xkbtask.setSelected(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 响应点击事件并进行页面跳转
    @OnClick({R.id.currency_back, R.id.currency_share, R.id.currency_explain, R.id.currency_xkbtask, R.id.currency_xkbdetail})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.currency_back:
                finish();
                break;
            case R.id.currency_share://分享
                // Without an account the share button does nothing.
                if (usercurrent != null)
                    share.showAsDropDown(view, null, null, null);

                break;
            case R.id.currency_explain://说明
                startActivity(new Intent(this, AgreementWebView.class)
                        .putExtra("Url"
                                , BcdStatic.URL_XKB));
                break;
            case R.id.currency_xkbdetail:
                // Fetches only when no log rows are held, so switching back and forth between tabs
                // neither reloads nor duplicates page 1. Later pages come only from load-more.
                if (appMoneyLogs.size() == 0)
                    Xkbdailt();
                currency_xkbdetail.setSelected(true);
                // The selected tab is shown at text size 14 and the other at 12. The task branch
                // below mirrors this.
                currency_xkbdetail.setTextSize(14);
                if (currency_xkbtask.isSelected()) {
                    currency_xkbtask.setSelected(false);
                    currency_xkbtask.setTextSize(12);
                }
                // The detail content shows through include_pull and the task list is hidden. The
                // task branch swaps them back.
                include_pull.setVisibility(View.VISIBLE);
                mylistview.setVisibility(View.GONE);

                break;
            case R.id.currency_xkbtask:
                currency_xkbtask.setSelected(true);
                currency_xkbtask.setTextSize(14);
                if (currency_xkbdetail.isSelected()) {
                    currency_xkbdetail.setSelected(false);
                    currency_xkbdetail.setTextSize(12);
                }
                include_pull.setVisibility(View.GONE);
                mylistview.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * @describe 学考币详情
     */
    public void Xkbdailt() {
        // A new map carries only the current page. For example, after two load-mores pageIndex is
        // 3, so "pageIndex" is sent as "3".
        pMap = new HashMap();
        pMap.put("pageIndex", pageIndex + "");
        // When offline, the request is not sent and the page step is undone. For example, a
        // load-more that moved from 2 to 3 falls back to 2. Page 1 never drops below 1.
        if (EduolGetUtil.isNetWorkConnected(this))
            iproblem.ProblemMethods(BcdStatic.EduMoneyLogsList, pMap, XKBresultCallback);
        else if (pageIndex > 1)
            pageIndex--;
    }

    public void CurrencyLoading() {
        // The loading view covers the screen until the callback either hides it or switches it to
        // an error or empty state.
        lohelper.ShowLoading();
        if (EduolGetUtil.isNetWorkConnected(this))
            iproblem.ProblemMethods(BcdStatic.EduSourceList, pMap, resultCallback);
        else lohelper.ShowError("");
    }

    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // A failed task request shows the error view, whose retry button calls CurrencyLoading
            // again.
            lohelper.ShowError("");
        }

        //获取任务
        @Override
        public void onResponse(String response) {
            BUG.LOG("==获取 学考币任务 ===" + response, 3);
            if (response != null &&
                    !response.equals("")) {
                // Any code other than 1 skips parsing. If no earlier list was stored, this falls
                // through to the empty-data view.
                if (EduolGetUtil.ReJsonStr(response) == 1)
                    listMoneySources = iproblem.AppCurrentlist(
                            EduolGetUtil.ReJsonVstr(response, "V"), false);
                if (listMoneySources != null) {
                    // Each successful reply builds a new type 0 adapter, passing null for the log
                    // list, which that type never reads.
                    CurrencyListAdt cAdt = new CurrencyListAdt(CurrencyxkbAct.this, listMoneySources, null, 0);
                    mylistview.setAdapter(cAdt);
                    lohelper.HideLoading(View.GONE);
                } else {
                    lohelper.ShowEmptyData("暂无数据！\n 我们正在召唤外星导师来帮忙！");
                }
            } else {
                lohelper.ShowError("");
            }
        }
    };
    /**
     * Handles every detail page, including the first one fetched from the tab click.
     */
    OkHttpClientManager.ResultCallback<String> XKBresultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // A failed page is stepped back so the next load-more asks for the same page again;
            // page 1 stays 1.
            if (pageIndex > 1)
                pageIndex--;
        }

        //获取学考币详情
        @Override
        public void onResponse(String response) {
            if (response != null &&
                    !response.equals("")) {
                List list = null;
                if (EduolGetUtil.ReJsonStr(response) == 1)
                    list = iproblem.AppLogslist(
                            EduolGetUtil.ReJsonVstr(response, "V"), false);
                // Only a parsed list is appended. An empty reply or one with another code adds no
                // rows and leaves pageIndex as it is.
                if (list != null) {
                    appMoneyLogs.addAll(list);
                    currency_adt.notifyDataSetChanged();
                }
            }
            // Runs for every reply, empty or not, and hides the loading view even if it was
            // showing an error from the task request.
            lohelper.HideLoading(View.GONE);
        }
    };


}

/*
 * Shows course packages grouped under headings in a pinned-header expandable list, lets the user
 * pick one, and starts payment for it. initData decides whether to ask for the list, loadItemLsit
 * posts the course and proxy ids, and resultCallback parses the reply, builds the adapter, expands
 * the groups and preselects the item passed in as "CItem". Child clicks store the choice in
 * selItem and in the adapter's static statusHashMap, which holds one checked flag per item id.
 * Payview then shows that item's price. The buy button needs both a logged-in account and selItem,
 * then opens a native or an h5 payment screen chosen by the pay_type string resource.
 */
package com.elnovik.eduol.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.dao.IPay;
import com.elnovik.eduol.dao.impl.PayImpl;
import com.elnovik.eduol.entity.BanXing;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.hyprid.ui.PayTypeHd;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.elnovik.eduol.util.message.BUG;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaoCanActivity extends BaseActivity implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindView(R.id.pay_close)
    View pay_close;
    @BindView(R.id.pay_bubtn)
    TextView pay_bubtn;
    @BindView(R.id.pay_price)
    TextView pay_price;
    @BindView(R.id.pay_customer)
    TextView pay_customer;
    @BindView(R.id.pay_yhtxt)
    TextView pay_yhtxt;

    /**
     * Item handed over in the "CItem" extra; once the list loads it is marked checked and becomes
     * selItem, so it starts preselected. When null, nothing is preselected.
     */
    Item lastItem;

    String all_loading = "正在加载……";
    private PinnedHeaderExpandableListView listView;
    private MyexpandableListAdapter adapter;
    private List<BanXing> liscout;
    private IPay ipay = new PayImpl();
    private Map<String, String> pMap = null;
    /**
     * Null until a child is clicked or lastItem is applied; the buy button only shows a toast
     * while it is null.
     */
    private Item selItem;
    private LoadingHelper lohelper;

    @Override
    protected void initData(Bundle savedInstanceState) {
        lastItem = (Item) getIntent().getSerializableExtra("CItem");
        urUser = DemoApplication.getInstance().getAccount();
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.list);
        lohelper = new LoadingHelper(TaoCanActivity.this,
                findViewById(R.id.load_view));
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadItemLsit();
            }
        });
        // A logged-in user gets the list only when a default course is set, and a guest only when
        // MainActivity.onselcourse is set. Otherwise a guest sees the not-logged-in message, while
        // a logged-in user without a default course gets no request and no message.
        if (DemoApplication.getInstance().getAccount() != null) {
            if (DemoApplication.getInstance().getDeftCourse() != null) {
                loadItemLsit();
            }
        } else if (MainActivity.onselcourse != null) {
            loadItemLsit();
        } else {
            // 未登录且未选择课程
            lohelper.ShowEmptyData(getString(R.string.ttaocan_notlogin));
        }
        registerForContextMenu(listView);
    }

    @OnClick({R.id.pay_bubtn, R.id.pay_customer, R.id.pay_close})
    void Clicked(View v) {
        if (v.getId() == R.id.pay_close) {
            finish();
        } else if (v.getId() == R.id.pay_bubtn) {
            if (DemoApplication.getInstance().getAccount() != null) {
                if (selItem != null) {
                    //判断支付是原生还是h5方式 需配置
                    if (getString(R.string.pay_type).equals("native")) {
                        startActivity(new Intent(TaoCanActivity.this,
                                ConfirmActivity.class).putExtra("selItem", selItem));
                    } else if (getString(R.string.pay_type).equals("h5")) {
                        if (selItem.getId() != null)
                            startActivity(new Intent(TaoCanActivity.this,
                                    PayTypeHd.class).putExtra("Url",
                                    BcdStatic.PAY_URL).putExtra("Title",
                                    getString(R.string.hd_details_title))
                                    .putExtra("ItemId", String.valueOf(selItem.getId())));
                    }

                } else {
                    BUG.showToast(TaoCanActivity.this, "请选择课程！");
                }
            } else {
                EduolGetUtil.Toastpop(TaoCanActivity.this,
                        getString(R.string.person_vip));
            }
        } else if (v.getId() == R.id.pay_customer) {
            // 优惠信息，咨询客服
            EduolGetUtil.GetInformationLink(TaoCanActivity.this);
        }
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v,
                                int groupPosition, final long id) {
        // Returning false lets the list still run its own expand or collapse after the group is
        // selected.
        listView.setSelectedGroup(groupPosition);
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Positions index liscout directly, so liscout must be the same list the adapter was built
        // from.
        selItem = liscout.get(groupPosition).getItems().get(childPosition);

        Payview(selItem);

        final int groupCount = adapter.getGroupCount();// 父类节点总数

        // Rewrites statusHashMap for every child of every group so that only the clicked item's id
        // maps to true. For example, clicking child 0 of group 1 in two groups of two gives one
        // true and three false entries.
        for (int parent_pos = 0; parent_pos < groupCount; parent_pos++) {
            final int itemCount = adapter.getChildrenCount(parent_pos);

            int lastChildPosition;

            for (int last_pos = 0; last_pos < itemCount; last_pos++) {

                // 1 for the last child of a group and -1 otherwise; it only feeds the isLastChild
                // flag below.
                lastChildPosition = last_pos == itemCount - 1 ? 1 : -1;

                final View cv1 = adapter.getChildView(parent_pos, last_pos, lastChildPosition == 1, null, null);

                final CheckBox checkBox = (CheckBox) cv1.findViewById(R.id.row_name);
                // Built without a convertView, so this check box is a fresh copy and not the row
                // on screen; after setChecked(true), chk is always true.
                checkBox.toggle();
                checkBox.setChecked(true);

                final boolean chk = checkBox.isChecked();

                if (parent_pos == groupPosition && last_pos == childPosition) {
                    MyexpandableListAdapter.statusHashMap.put((liscout.get(parent_pos).getItems().get(last_pos).getId()) + "", chk);
                } else {
                    MyexpandableListAdapter.statusHashMap.put((liscout.get(parent_pos).getItems().get(last_pos).getId()) + "", false);
                }

                adapter.notifyDataSetChanged();
            }
        }
        // True marks the click as handled.
        return true;
    }

    @Override
    public View getPinnedHeader() {
        // One header view is made here, and updatePinnedHeader writes the top group's title into
        // it.
        final ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.group, null);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return header;

    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // -1 means no group is visible, so the header keeps its old text.
        if (firstVisibleGroupPos == -1) {
            return;
        }
        final BanXing tmp = (BanXing) adapter.getGroup(firstVisibleGroupPos);
        ((TextView) headerView.findViewById(R.id.contitle)).setText(tmp.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Makes no request when the application's course id fails CourseIdIsOk. The error view is
     * shown first and only replaced by the loading view when the network is connected, so offline
     * the user stays on the error view. The retry listener set in initData calls this method
     * again.
     */
    public void loadItemLsit() {
        Integer deftCourse = EduolGetUtil.getCourseIdForApplication();
        if (!EduolGetUtil.CourseIdIsOk(deftCourse)) {
            return;
        }
        lohelper.ShowError("");
        pMap = new HashMap<String, String>();
        pMap.put("courseId", deftCourse + "");
        pMap.put("dlId", DemoApplication.getInstance().getString(R.string.proxy_id));
        if (EduolGetUtil.isNetWorkConnected(this)) {
            ipay.BanXingMethods(BcdStatic.Edbanxing, pMap,
                    resultCallback);
            lohelper.ShowLoading();
        }
    }

    /**
     * 套餐列表请求回调
     */
    OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            lohelper.ShowError("");
        }

        @Override
        public void onResponse(String response) {
            // An empty or null reply is treated like a network error.
            if (response == null || response.equals("")) {
                lohelper.ShowError("");
                return;
            }
            // Status 1 carries the package list, 2000 means no purchase information, and anything
            // else is shown as an error.
            int category = EduolGetUtil.ReJsonStr(response);
            if (category == 1) {
                liscout = ipay
                        .listBanXing(response, true);
                adapter = new MyexpandableListAdapter(TaoCanActivity.this,
                        liscout);

                // Listeners are attached only after a successful load, so onChildClick never runs
                // while liscout and adapter are still null.
                listView.setAdapter(adapter);
                listView.setDividerHeight(0);
                listView.setOnHeaderUpdateListener(TaoCanActivity.this);
                listView.setOnChildClickListener(TaoCanActivity.this);
                listView.setOnGroupClickListener(TaoCanActivity.this);
                // Read while every group is still collapsed, so the count covers the group rows
                // that the loop expands.
                final int count = listView.getCount();
                for (int i = 0; i < count; i++) {
                    listView.expandGroup(i);
                }
                // Sets the map entry, shows the price and sets selItem, so the buy button works
                // without a click.
                if (lastItem != null && MyexpandableListAdapter.statusHashMap != null) {
                    MyexpandableListAdapter.statusHashMap.put(lastItem.getId() + "", true);
                    Payview(lastItem);
                    selItem = lastItem;
                }
                lohelper.HideLoading(View.GONE);
            } else if (category == 2000) {
                //暂无相关信息
                lohelper.ShowEmptyData("暂无购买信息！");
            } else {
                lohelper.ShowError("");
            }
        }
    };

    /**
     * Account taken in initData and reloaded in onActivityResult; while it is null, Payview leaves
     * the price untouched.
     */
    private User urUser;

    public void Payview(Item sItem) {
        if (urUser != null) {
            // disPrice is an int and ".0" is appended, so 199 shows as "¥199.0".
            int price = sItem.getDisPrice();
            pay_price.setText("¥" + price + ".0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 that comes back with RESULT_CANCELED while an item is selected
        // refreshes the price; every result still reaches the superclass.
        if (requestCode == 10) {//刷新
            // The user is reloaded so the shown price follows the refreshed account.
            if (resultCode == RESULT_CANCELED) {
                if (selItem != null) {
                    urUser = DemoApplication.getInstance().getAccount();// 更新当前用户信息
                    Payview(selItem);//切换支付金额信息
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getResViewId() {
        // The layout must contain the ids bound by the view binding and used by findViewById in
        // initData.
        return R.layout.activity_popgglist;
    }
}

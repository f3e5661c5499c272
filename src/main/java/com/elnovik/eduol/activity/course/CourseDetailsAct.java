/*
 * Shows one course in three pages (details, audition and comments), held in a ViewPager under a
 * row of tab labels inside a horizontal scroll view. initData reads the course item from the
 * intent and the default course from the application, then builds the tabs and the pager;
 * LoadingViewfgmt repeats that build on retry. Tab label i, its view id, pager page i and
 * fragments entry i all refer to the same page, so hsrollList and the fragment order must stay
 * aligned. Tab clicks and page swipes both move the selected label, scroll the strip, and call
 * show() when the audition page is reached.
 */
package com.elnovik.eduol.activity.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.fragment.CourseauditionFgmt;
import com.elnovik.eduol.activity.fragment.CoursecommentsFgmt;
import com.elnovik.eduol.activity.fragment.CoursedetailsFgmt;
import com.elnovik.eduol.activity.indexview.HZHorizontalScrollView;
import com.elnovik.eduol.adt.FragmentPagerAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.pay.TaoCanActivity;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class CourseDetailsAct extends BaseActivity {

    @BindView(R.id.coursedails_back)
    View coursedails_back;
    @BindView(R.id.coursedatil_viewpaper)
    ViewPager coursedatil_viewpaper;
    @BindView(R.id.coursedails_weixin)
    TextView coursedails_weixin;
    @BindView(R.id.coursedails_zx)
    TextView coursedails_zx;
    @BindView(R.id.coursedails_sting)
    TextView coursedails_sting;
    @BindView(R.id.coursedails_buy)
    TextView coursedails_buy;
    @BindView(R.id.shade_left)
    ImageView shade_left;
    @BindView(R.id.shade_right)
    ImageView shade_right;
    LinearLayout challenge_mgroup_cxt;
    HZHorizontalScrollView coursedatil_horizontalScrollView;
    private List<Fragment> fragments;// Tab页面列表
    private int columnSelectIndex = 0;// 当前栏目索引
    private int mScreenWidth = 0;
    private RelativeLayout rl_column;
    FragmentPagerAdt fAdapter;
    /**
     * The currently selected tab label. Tab clicks and pageListener deselect it before selecting
     * the new one.
     */
    View selview;
    /**
     * The audition fragment, cached on the first listen-button click.
     */
    CourseauditionFgmt couFgmt;
    /**
     * The course item from the launching intent, passed to the details fragment and to the
     * purchase screen.
     */
    Item cItem;
    Course onselcourse;
    List<String> hsrollList = new ArrayList<>();
    LoadingHelper lohelper;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when the intent carries no CItem extra.
        cItem = (Item) getIntent().getSerializableExtra("CItem");
        onselcourse = DemoApplication.getInstance().getDeftCourse();
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // Retry rebuilds the tabs and pages from the same data.
        lohelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                LoadingViewfgmt();
            }
        });
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        challenge_mgroup_cxt = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
        coursedatil_horizontalScrollView = (HZHorizontalScrollView) findViewById(R.id.coursedatil_horizontalScrollView);
        // The scroll view takes focus as the activity starts.
        coursedatil_horizontalScrollView.setFocusable(true);
        coursedatil_horizontalScrollView.setFocusableInTouchMode(true);
        coursedatil_horizontalScrollView.requestFocus();
        mScreenWidth = EduolGetUtil.getWindowsWidth(this);
        // Three labels, one per fragment added in InitViewPager and in the same order.
        hsrollList.add("详情");
        hsrollList.add("试听");
        hsrollList.add("评价(+99)");
        initTabColumn();
        InitViewPager();
        // The loading view is hidden once the build returns.
        lohelper.HideLoading(View.GONE);
    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_course_dails;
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
     * 加载失败重新加载页面
     */
    public void LoadingViewfgmt() {
        // hsrollList is not refilled here, so the rebuild reuses the same three labels.
        lohelper.ShowLoading();
        initTabColumn();
        InitViewPager();
        lohelper.HideLoading(View.GONE);
    }
    private void InitViewPager() {
        // Each call creates a fresh list of new fragment instances; the audition fragment also
        // receives the pager.
        fragments = new ArrayList<Fragment>();
        fragments.add(new CoursedetailsFgmt().newInstance(cItem));
        fragments.add(new CourseauditionFgmt().newInstance(onselcourse, coursedatil_viewpaper));
        fragments.add(new CoursecommentsFgmt().newInstance(onselcourse));

        // The adapter receives the support fragment manager, the pager and the fragment list.
        // fAdapter is not read elsewhere in this class.
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(),
                coursedatil_viewpaper, fragments);

        coursedatil_viewpaper.setCurrentItem(0);
        // Swipes are reported to pageListener, which keeps the tab strip in step with the pager.
        coursedatil_viewpaper.setOnPageChangeListener(pageListener);
    }

    @OnClick({R.id.coursedails_back, R.id.coursedails_buy, R.id.coursedails_sting, R.id.coursedails_zx, R.id.coursedails_weixin})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.coursedails_back:
                this.finish();
                break;
            // Both contact buttons call the same EduolGetUtil.GetInformationLink.
            case R.id.coursedails_weixin:
                EduolGetUtil.GetInformationLink(this);

                break;
            case R.id.coursedails_zx:

                EduolGetUtil.GetInformationLink(this);

                break;
            case R.id.coursedails_sting:
                // Page 1 is checked by simple class name before the cast. The fragment is cached
                // in couFgmt on first use, and showListen runs either way.
                if (fragments.get(1).getClass().getSimpleName().equals("CourseauditionFgmt")) {
                    coursedatil_viewpaper.setCurrentItem(1);
                    if (couFgmt == null) {
                        couFgmt = (CourseauditionFgmt) fragments.get(1);
                        couFgmt.showListen();
                    } else {
                        couFgmt.showListen();
                    }
                }
                break;
            case R.id.coursedails_buy:
                // Purchase needs a signed-in account, in which case the item goes to
                // TaoCanActivity with request code 9. Otherwise a toast with the unlock message is
                // shown.
                if (DemoApplication.getInstance().getAccount() != null)
                    this.startActivityForResult(new Intent(CourseDetailsAct.this, TaoCanActivity.class)
                            .putExtra("CItem", cItem), 9);
                else EduolGetUtil.Toastpop(this, getString(R.string.main_unlock_the_course));
                break;

            default:
                break;
        }
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {


        // Emptied first so a retry rebuild does not add a second set of labels.
        challenge_mgroup_cxt.removeAllViews();
        coursedatil_horizontalScrollView.setParam(this, mScreenWidth,
                challenge_mgroup_cxt, shade_left, shade_right, null, rl_column);
        for (int i = 0; i < hsrollList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.check_prj, null);
            TextView columnTextView = (TextView) view.findViewById(R.id.check_prjtxt);
            TextView check_line = (TextView) view.findViewById(R.id.check_line);
            check_line.setVisibility(View.GONE);
            // The label's view id is its index, which the click handler uses as the page number.
            columnTextView.setId(i);

            columnTextView.setText("" + hsrollList.get(i));
            Log.d("dbc", "initTabColumn:  hsrollList.get(i) = " + hsrollList.get(i));
            // columnSelectIndex stays 0 in the shown code, so the first label starts selected.
            if (columnSelectIndex == i) {
                selview = columnTextView;
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("dbc", "current click is ok");
                    // A click moves the pager and swaps the selected label. The strip then scrolls
                    // to one label width less than the label's offset, so label 2 with 200 px
                    // labels scrolls to 200.
                    coursedatil_viewpaper.setCurrentItem(v.getId());
                    if (selview != null)
                        selview.setSelected(false);
                    v.setSelected(true);
                    selview = v;
                    coursedatil_horizontalScrollView.scrollTo((v.getId() - 1) * columnTextView.getWidth(), 0);
                    // Reaching the audition page calls show() on that fragment.
                    if (fragments.get(v.getId()).getClass().getSimpleName().equals("CourseauditionFgmt")) {
                        Log.d("dbc", "fragments = " + fragments.get(v.getId()).getClass().getSimpleName());
                        ((CourseauditionFgmt) fragments.get(v.getId())).show();
                    }
                }
            });
            challenge_mgroup_cxt.addView(view);
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The label at the new position. The null check skips positions that have no label.
            View cview = challenge_mgroup_cxt.getChildAt(position);
            if (cview != null) {
                cview.setSelected(true);
                selview.setSelected(false);
                selview = cview;
                // Scrolls the strip to the label width times the position, so page 2 with 200 px
                // labels scrolls to 400.
                coursedatil_horizontalScrollView.scrollTo(cview.getWidth()
                        * position, 0);
                if (fragments.get(position).getClass().getSimpleName().equals("CourseauditionFgmt")) {
                    ((CourseauditionFgmt) fragments.get(position)).show();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

}

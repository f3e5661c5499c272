/*
 * Shows the child courses of the course passed as "chaCourse" as a row of tabs over a ViewPager,
 * with one ChallengePaperFgmt page per child. initData builds the tab row and then the pager only
 * when the course and its children exist, and only then hides the loading view. Tab clicks and
 * page swipes both move the selection through the shared selview field, so one tab stays marked,
 * and both scroll the tab strip. When an activity started with request code 0 returns, the visible
 * page is detached and reattached so that it rebuilds.
 */
package com.elnovik.eduol.activity.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.fragment.ChallengePaperFgmt;
import com.elnovik.eduol.activity.indexview.ChallengegzPop;
import com.elnovik.eduol.activity.indexview.HZHorizontalScrollView;
import com.elnovik.eduol.adt.FragmentPagerAdt;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.ui.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

public class ChallengeAct extends BaseActivity {
    /**
     * Static text handed to the rule popup on each rule click; it starts empty and no code in this
     * class assigns it.
     */
    public static String gz_context = "";
    @BindView(R.id.challenge_back)
    View challenge_back;
    @BindView(R.id.challenge_gz)
    TextView challenge_gz;
    @BindView(R.id.paperseltype_view)
    View paperseltype_view;
    @BindView(R.id.shade_left)
    ImageView shade_left;
    @BindView(R.id.shade_right)
    ImageView shade_right;
    ViewPager challenge_viewPager;
    Course allCourse;
    ChallengegzPop challPop;
    FragmentPagerAdt fAdapter;
    LinearLayout chang_mgroup_cxt;
    HZHorizontalScrollView chang_horizontalScrollView;
    LoadingHelper lohelper;
    /**
     * The tab view now marked selected; set to the tab at columnSelectIndex when the row is built,
     * then replaced on each click or page change.
     */
    View selview;
    private List<Fragment> fragments;
    private RelativeLayout rl_column;
    /**
     * Index of the tab selected when the row is built; it stays 0 here, so the first tab starts
     * selected, matching the pager's first page.
     */
    private int columnSelectIndex = 0;
    /**
     * Window width from EduolGetUtil, assigned at the end of initData.
     */
    private int mScreenWidth = 0;
    int materiaProper=1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing course leaves allCourse null, which skips all tab and pager setup below; a
        // missing materiaProper defaults to 1.
        allCourse = (Course) getIntent().getSerializableExtra("chaCourse");
        materiaProper=getIntent().getIntExtra("materiaProper",1);
        challenge_viewPager = (ViewPager) findViewById(R.id.challenge_viewPager);
        chang_mgroup_cxt = (LinearLayout) findViewById(R.id.challenge_mgroup_cxt);
        chang_horizontalScrollView = (HZHorizontalScrollView) findViewById(R.id.challenge_horizontalScrollView);
        lohelper = new LoadingHelper(this, findViewById(R.id.load_view));
        // Tab i and page i both come from child course i, so a tab's index doubles as a page index
        // in both directions.
        if (allCourse != null && allCourse.getChildrens() != null) {
            initTabColumn();
            InitViewPager();
            lohelper.HideLoading(View.GONE);
        }
        chang_horizontalScrollView.setFocusable(true);
        chang_horizontalScrollView.setFocusableInTouchMode(true);
        chang_horizontalScrollView.requestFocus();
        mScreenWidth = EduolGetUtil.getWindowsWidth(this);
    }


    @OnClick({R.id.challenge_back, R.id.challenge_gz})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.challenge_back:
                finish();
                break;
            case R.id.challenge_gz:
                // A new popup is made on every click with the current gz_context and shown
                // anchored below the rule button.
                challPop = new ChallengegzPop(this, gz_context);
                challPop.showAsDropDown(view);
                break;
        }
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < allCourse.getChildrens().size(); i++) {
            // Pages keep the order of getChildrens(), so page i belongs to child course i and to
            // the tab whose id is i.
            fragments.add(new ChallengePaperFgmt().newInstance(allCourse.getChildrens().get(i)));
        }
        fAdapter = new FragmentPagerAdt(getSupportFragmentManager(), challenge_viewPager, fragments);
        challenge_viewPager.setCurrentItem(0);                                                                               //设置ViewPager的初始界面为第一个界面
        // Without this listener a swipe would change the page but leave the old tab highlighted.
        challenge_viewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * 初始化栏目项
     */
    private void initTabColumn() {
        // Cleared first so that a second call does not append a second set of tabs.
        chang_mgroup_cxt.removeAllViews();
        chang_horizontalScrollView.setParam(this, mScreenWidth, chang_mgroup_cxt, shade_left, shade_right, null, rl_column);     //把水平滑动条控件与界面对接
        for (int i = 0; i < allCourse.getChildrens().size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.check_prj, null);
            TextView columnTextView = (TextView) view.findViewById(R.id.check_prjtxt);
            // The tab's id is set to its index; the click handler reads it back as the page
            // number.
            columnTextView.setId(i);
            // String concatenation turns a null name into the text "null" instead of passing null
            // to setText.
            columnTextView.setText(allCourse.getChildrens().get(i).getName() + "");
            if (columnSelectIndex == i) {
                selview = columnTextView;
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    challenge_viewPager.setCurrentItem(v.getId());
                    // The previous tab is deselected before this one is marked, so only one tab
                    // shows as selected.
                    if (selview != null) {
                        selview.setSelected(false);
                    }
                    v.setSelected(true);
                    selview = v;
                    // Scrolls so the tab before the clicked one sits at the left edge: with 200 px
                    // tabs, clicking tab 3 scrolls to (3 - 1) * 200 = 400 px, and tab 0 gives
                    // -200.
                    chang_horizontalScrollView.scrollTo((v.getId() - 1) * columnTextView.getWidth(), 0);     //这里是当点击的时候，把选项进行移动，自己更正位置
                }
            });
            chang_mgroup_cxt.addView(view);

        }

    }

    /**
     * 页面切换时更新导航栏的选中项
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            // Page index arg0 finds its tab because tab i was the i-th view added to
            // chang_mgroup_cxt; the null check covers an index with no tab.
            View v = chang_mgroup_cxt.getChildAt(arg0);
            if (v != null) {
                v.setSelected(true);
                selview.setSelected(false);
                selview = v;
                // Here the selected tab itself goes to the left edge: page 3 with 200 px tabs
                // scrolls to 600 px, one tab further than a click on that tab.
                chang_horizontalScrollView.scrollTo(arg0 * v.getWidth(), 0);      //把选项进行移动，自己更正位置
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChallengeListAdt starts a challenge with request code 0. Its page is built anew, which
        // reloads the list to show the result.
        if (requestCode == 0) {
            // fragments holds the pages in pager order, so the current item index picks the
            // visible page.
            Fragment page = fragments.get(challenge_viewPager.getCurrentItem());
            // Detach then attach in one transaction tears down and recreates the fragment's view
            // while keeping the same fragment instance and its arguments.
            getSupportFragmentManager().beginTransaction().detach(page).attach(page).commit();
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


    public int edutxtcl = R.color.eduol_forget_txt;
    public int whitetxtcl = R.color.white;


    @Override
    protected int getResViewId() {
        // Layout for this screen; it must hold every id looked up in initData and bound by
        // ChallengeAct_ViewBinding.
        return R.layout.eduol_challenge;
    }

}

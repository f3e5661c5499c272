/*
 * Shows the app's package name and version above a two-tab chooser backed by a ViewPager. initData
 * wires the apply-for label to ApplyForActivity and each tab label to selectTab, then selects tab
 * 0 so the first highlight is set before any tap. changePlayMode and back get no listener here;
 * they are reached only through the view binding.
 */
package com.elnovik.eduol.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.util.EduolGetUtil;

/**
 * Live-room entry chooser (room or course tab). Views are bound by the checked-in
 * ChooseLogInActivity_ViewBinding: tv_change_mode opens ChooseMode, iv_chose_back closes.
 */
public class ChooseLogInActivity extends BaseActivity {

    TextView tvTabDefault;
    TextView tvTabCustom;
    ViewPager viewPager;
    TextView packageTv;
    TextView applyForTv;
    TextView tv_change_mode;

    @Override
    protected int getResViewId() {
        return R.layout.activity_choose_login;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The label is the package name, a space, then whatever EduolGetUtil.getVersion returns
        // for this context.
        packageTv.setText(getPackageName() + " " + EduolGetUtil.getVersion(this));
        applyForTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseLogInActivity.this, ApplyForActivity.class));
            }
        });
        tvTabDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        tvTabCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        selectTab(0);
    }

    /**
     * Highlights tab 0 (room) or 1 (course) and moves the pager there when it has pages.
     */
    private void selectTab(int index) {
        tvTabDefault.setTextColor(index == 0 ? Color.parseColor("#F2A501") : Color.parseColor("#333333"));
        tvTabCustom.setTextColor(index == 1 ? Color.parseColor("#F2A501") : Color.parseColor("#333333"));
        // The guard skips setCurrentItem while the pager has no adapter or fewer pages than index,
        // so the colors can change without the pager moving; e.g. with a one-page adapter,
        // selectTab(1) only recolors the labels.
        if (viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    void changePlayMode() {
        startActivity(new Intent(this, ChooseMode.class));
    }

    void back() {
        finish();
    }
}

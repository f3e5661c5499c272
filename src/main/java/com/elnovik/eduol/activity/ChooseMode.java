/*
 * Shows the package name and version, opens ApplyForActivity from the apply-for label and closes
 * itself from the back view; it keeps no state between taps.
 */
package com.elnovik.eduol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.util.EduolGetUtil;

/**
 * Play-mode screen opened from ChooseLogInActivity. Views are bound by the checked-in
 * ChooseMode_ViewBinding; apply_for opens ApplyForActivity.
 */
public class ChooseMode extends BaseActivity {

    TextView packageTv;
    TextView applyForTv;

    @Override
    protected int getResViewId() {
        return R.layout.choose_mode_main;
    }

    @Override
    protected void initData(Bundle bundle) {
        packageTv.setText(getPackageName() + " " + EduolGetUtil.getVersion(this));
        applyForTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseMode.this, ApplyForActivity.class));
            }
        });
        // The back view is looked up by id here rather than held in a bound field; finish returns
        // to the screen below this one in the back stack.
        findViewById(R.id.choose_mode_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

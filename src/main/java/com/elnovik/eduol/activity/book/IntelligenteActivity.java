package com.elnovik.eduol.activity.book;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.fragment.IntelligenteFragment;
import com.elnovik.eduol.base.BaseActivity;

/**
 * Report screen hosting IntelligenteFragment. Extras: "SubId" (sub-course id), "Message" (the raw
 * submit response, absent when opened from the question bank or personal page) and "PaperId".
 * It never sets a result, so closing it returns RESULT_CANCELED, which puts the calling test
 * screen into review mode.
 */
public class IntelligenteActivity extends BaseActivity {

    @Override
    protected int getResViewId() {
        return R.layout.qbank_intelligente_act;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        int subId = getIntent().getIntExtra("SubId", 0);
        int paperId = getIntent().getIntExtra("PaperId", 0);
        String message = getIntent().getStringExtra("Message");
        if (message != null) {
            ((TextView) findViewById(R.id.qbank_intel_title)).setText("测评报告");
        }
        findViewById(R.id.qbank_intel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment keeps its values in fields, so a fresh one replaces any restored instance.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.qbank_intel_content,
                        IntelligenteFragment.newInstance(paperId != 0 ? 3 : 1, subId, message, paperId))
                .commit();
    }
}

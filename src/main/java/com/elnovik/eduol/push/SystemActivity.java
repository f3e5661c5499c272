/*
 * Fills push_system_msg with the content of the JPush passed as a serialized extra. It falls back
 * to a fixed placeholder when the push or its content is missing or empty, and closes when the
 * back view is tapped.
 */
package com.elnovik.eduol.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.JPush;
import com.elnovik.eduol.util.StringUtils;

/**
 * Shows a system push message (extra "Jpush", sent by PushDialogFragment for types 2 and 4).
 */
public class SystemActivity extends BaseActivity {

    @Override
    protected int getResViewId() {
        return R.layout.push_system_msg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The key is "Jpush", capitalised differently from the "jpush" extra that JPushReceiver
        // puts on PushDialogActivity.
        JPush jpush = (JPush) getIntent().getSerializableExtra("Jpush");
        TextView content = (TextView) findViewById(R.id.system_msg_content);
        if (jpush != null && !StringUtils.isEmpty(jpush.getContent())) {
            content.setText(jpush.getContent());
        } else {
            content.setText("暂无消息");
        }
        findViewById(R.id.system_msg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this screen; no result is set for the caller.
                finish();
            }
        });
    }
}

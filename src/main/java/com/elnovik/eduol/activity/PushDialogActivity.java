/*
 * Shows a push message as a dialog in a titleless activity. On back, it handles type 3 by clearing
 * the stored account and opening MainActivity.
 */
package com.elnovik.eduol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.JPush;
import com.elnovik.eduol.util.ShowAlertUtils;

public class PushDialogActivity extends FragmentActivity{

    private JPush jpush;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.push_dialog_ac);
        // Null when the intent lacks the extra; onBackPressed checks for that.
        jpush = (JPush) getIntent().getSerializableExtra("jpush");
        ShowAlertUtils.showPushDialogFragment(PushDialogActivity.this,jpush);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // equals(3) compares against an Integer 3, so it matches only when getType returns an
        // Integer with that value. MainActivity starts after super.onBackPressed has handled the
        // back press.
        if(jpush != null && jpush.getType() != null && jpush.getType().equals(3)){
            //踢出处理 把存储的用信息信息清楚
            DemoApplication.getInstance().setAccount(null);
            Intent intentMain = new Intent();
            intentMain.setClass(PushDialogActivity.this,MainActivity.class);
            startActivity(intentMain);

        }
    }

}

/*
 * Shows the About screen: it sets the title, reads the installed version name from the package
 * manager and appends it to the version label, and handles clicks on three views. The base
 * activity drives it through initData and getResViewId, and the click routing is wired by the
 * generated binding class. The website button opens a browser, back finishes, and the public
 * account button goes to WeChat only when it is installed.
 */
package com.elnovik.eduol.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.MainActivity;
import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.message.BUG;

public class AboutAct extends com.elnovik.eduol.base.BaseActivity {

    @BindView(R.id.lvDown_topname)
    TextView topname;
    @BindView(R.id.copyright_number)
    TextView copyrightnumber;
    private Course selcourse;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the application has no default course, this falls back to the course held
        // statically on MainActivity.
        selcourse = DemoApplication.getInstance().getDeftCourse();
        if (selcourse == null) {
            selcourse = MainActivity.onselcourse;
        }

        topname.setText(getString(R.string.personal_about));

        PackageInfo packageInfo;
        try {
            // Flag 0 requests no extra package data, since only versionName is needed. If the
            // lookup throws, the version label keeps whatever text the layout gave it.
            packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            copyrightnumber.setText(getString(R.string.about_version_number) + packageInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_about;
    }


    @OnClick({R.id.about_official, R.id.lvDown_back, R.id.about_public})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.about_official:

                EduolGetUtil.OpenBrowser(this, DemoApplication.getInstance().getString(R.string.official_website));
                break;
            case R.id.lvDown_back:
                finish();
                break;
            case R.id.about_public:
                // When WeChat is detected, a toast first says the account name is being copied,
                // then the helper copies that name and opens WeChat. Otherwise only an install
                // hint is shown.
                if (EduolGetUtil.isWeixinAvilible())
                {
                    BUG.showToast(this, DemoApplication.getInstance().getString(R.string.about_public_copy));
                    EduolGetUtil.OpenWeChatByClipboard(this, DemoApplication.getInstance().getString(R.string.about_no_public_number));
                }
                else
                    BUG.showToast(this, DemoApplication.getInstance().getString(R.string.about_public_installation));

                break;
        }
    }

}

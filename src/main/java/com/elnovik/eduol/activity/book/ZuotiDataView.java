/*
 * Shows the situation material of the QuestionLib passed in the intent as rich text, with a close
 * button that finishes the screen. Images in the text are centred, and tapping one opens it in a
 * dialog from the image loader's disk cache.
 */
package com.elnovik.eduol.activity.book;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseActivity;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.util.rictextview.XRichText;
import com.elnovik.eduol.util.ui.ImageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 作答 资料分析 资料弹框
 */

public class ZuotiDataView extends BaseActivity {
    Context context;

    @BindView(R.id.data_close)
    TextView data_close;

    @BindView(R.id.data_txt)
    XRichText data_txt;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = DemoApplication.getInstance().options();
    QuestionLib dataanwer;

    /**
     * Images are centred as they are fixed, link taps are not consumed, and an image tap shows
     * only that one picture.
     */
    XRichText.Callback textCallback = new XRichText.Callback() {
        @Override
        public void onFix(XRichText.ImageHolder holder) {
            holder.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public boolean onLinkClick(String url) {
            return false;
        }

        @Override
        public void onImageClick(List<String> imagUrls, int position) {
            List<String> imgs = new ArrayList<>();
            // The dialog receives the local path of the cached copy of the tapped image, not its
            // URL.
            File acceimageFile = imageLoader.getDiskCache().get(imagUrls.get(position));
            imgs.add(acceimageFile.getPath());
            ImageDialog imand = new ImageDialog(ZuotiDataView.this, imgs);
            imand.showAsDropDown(data_txt);
        }
    };

    @Override
    protected void initData(Bundle savedInsta) {
        dataanwer = (QuestionLib) getIntent().getSerializableExtra("QuestionLib");
        context = ZuotiDataView.this;
        // Without the extra or its situation data, the text view stays empty and is not made
        // clickable.
        if (dataanwer != null && dataanwer.getSituationData() != null) {
            data_txt.callback(textCallback).text(dataanwer.getSituationData().getContent() + "");
            data_txt.setClickable(true);
        }
    }

    @Override
    protected int getResViewId() {
        return R.layout.eduol_zidata_item;
    }

    @OnClick(R.id.data_close)
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.data_close:
                finish();
                break;

            default:
                break;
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


}

/*
 * Shows the details of one course item. Once the view exists it fills the name, lesson count,
 * teacher list, price and discount texts, loads the item's HTML page into a WebView and its large
 * picture into a header image. The item is set through newInstance rather than the arguments, so
 * setRetainInstance keeps it across configuration changes. With no item every view stays as
 * inflated, and links tapped in the page open in the same WebView.
 */
package com.elnovik.eduol.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.base.BaseLazyFragment;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;

public class CoursedetailsFgmt extends BaseLazyFragment {

  /**
   * Item shown by this fragment; when it is null, finishCreateView leaves every view untouched.
   */
  Item citem;

  public CoursedetailsFgmt newInstance(Item item) {
    CoursedetailsFgmt fragment = new CoursedetailsFgmt();
    fragment.citem = item;
    return fragment;
  }

  @BindView(R.id.cdailt_img)
  ImageView cdailt_img;
  @BindView(R.id.cdailt_cname)
  TextView cdailt_cname;
  @BindView(R.id.cdailt_cks)
  TextView cdailt_cks;
  @BindView(R.id.cdailt_ctname)
  TextView cdailt_ctname;
  @BindView(R.id.cdailt_price)
  TextView cdailt_price;
  @BindView(R.id.cdailt_cyh)
  TextView cdailt_cyh;
  @BindView(R.id.cdailt_xknum)
  TextView cdailt_xknum;
  @BindView(R.id.cdailt_wv)
  WebView cdailt_wv;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setRetainInstance(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.course_fgmt_dailt;
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void finishCreateView(Bundle state) {
    if (citem != null) {
      cdailt_cname.setText(citem.getKcname());
      cdailt_cks.setText("课时:" + citem.getKeshi());
      String cctname = "老师:";
      // Each teacher with a non-null nickname is appended and followed by a comma, so teachers A,
      // null and B give 老师:A,B,.
      for (int i = 0; i < citem.getTeachers().size(); i++) {
        if (citem.getTeachers().get(i).getNickName() != null)
          cctname += citem.getTeachers().get(i).getNickName() + ",";
      }
      cdailt_ctname.setText(cctname);
      cdailt_price.setText("¥" + citem.getDisPrice());
      cdailt_cyh.setText(citem.getDisInfo());
      // The student count line is four characters from EduolGetUtil.randomChars followed by the
      // course_student string, not a value read from the item.
      cdailt_xknum.setText(
          EduolGetUtil.randomChars(4) + DemoApplication.getInstance().getString(R
              .string.course_student));

      // Set WebView properties
      WebSettings settings = cdailt_wv.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      cdailt_wv.setWebChromeClient(new WebChromeClient());
      cdailt_wv.setWebViewClient(new DemoWebViewClient());

      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      settings.setLoadsImagesAutomatically(true);
      settings.setUseWideViewPort(true);
      cdailt_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

      // The page address is the HTML base URL plus appItems_, the item id and .html, so item 12
      // loads appItems_12.html under that base.
      cdailt_wv.loadUrl(BcdStatic.URL_UrlHtml + "appItems_" + citem.getId() + ".html");
      int windwidth = EduolGetUtil.getWindowsWidth(getActivity());
      // The header image takes the full window width and a third of its height, e.g. 1080 by 640
      // on a 1080x1920 window; requestLayout applies the changed params.
      cdailt_img.getLayoutParams().height = EduolGetUtil.getWindowsHeigh(getActivity()) / 3;
      cdailt_img.getLayoutParams().width = windwidth;
      cdailt_img.requestLayout();
      ImageLoader.getInstance().displayImage(
          BcdStatic.URL_UrlitemImgs + citem.getBigPicUrl(), cdailt_img, DemoApplication.getInstance()
              .options());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * 网页加载的响应类
   */
  class DemoWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
      // Both specs are unspecified so the WebView measures to the full size of the loaded content
      // rather than to a limit set by its parent.
      int w = View.MeasureSpec.makeMeasureSpec(0,
          View.MeasureSpec.UNSPECIFIED);
      int h = View.MeasureSpec.makeMeasureSpec(0,
          View.MeasureSpec.UNSPECIFIED);
      // measure之后，通过getMeasuredWidth和getMeasuredHeight就可以得到WebView的宽度和高度
      cdailt_wv.measure(w, h);
      super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Loading the URL here and returning true keeps followed links inside this WebView instead
      // of handing them to another app.
      view.loadUrl(url);
      return true;
    }
  }

}

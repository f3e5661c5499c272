/*
 * Builds a black, window-filling popup holding a ViewPager with one page per path, plus a
 * "position/total" counter when there are two or more paths. ImagePagerAdapter creates each page
 * when the pager asks for it, decoding the file through decode at that moment. destroyItem drops
 * the view, so a page scrolled back into range is decoded again. Any page tap dismisses the popup.
 */
package com.elnovik.eduol.util.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.R;

import java.util.List;

/**
 * Full-screen viewer for local image files (paths, not URLs). Swipe between images; a tap closes.
 */
public class ImageDialog extends PopupWindow {

    private Activity context;
    private List<String> paths;

    /**
     * A null paths list gives a pager with no pages, since getCount returns 0.
     */
    public ImageDialog(Activity context, final List<String> paths) {
        super(context);
        this.context = context;
        this.paths = paths;
        View layout = LayoutInflater.from(context).inflate(R.layout.qbank_image_dialog, null);
        ViewPager pager = (ViewPager) layout.findViewById(R.id.qbank_image_pager);
        final TextView index = (TextView) layout.findViewById(R.id.qbank_image_index);
        pager.setAdapter(new ImagePagerAdapter());
        // With one image or none, the counter keeps whatever text the layout gives it.
        if (paths != null && paths.size() > 1) {
            index.setText("1/" + paths.size());
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    index.setText((position + 1) + "/" + paths.size());
                }
            });
        }
        setContentView(layout);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // An opaque background together with focusable lets the back key close the viewer.
        setBackgroundDrawable(new ColorDrawable(0xFF000000));
        setFocusable(true);
    }

    /**
     * Shows the viewer over the whole window of anchor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /** Decodes a file scaled down to about the screen size; null when it cannot be read. */
    private Bitmap decode(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels. For an unreadable
        // file the sizes stay below max, so sample stays 1.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int max = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // Doubles sample while halving once more still leaves a side at least max. With a
        // 4000x3000 file and max 1920: 4000 / 2 = 2000 >= 1920 gives sample 2. Next, 4000 / 4 =
        // 1000 and 3000 / 4 = 750, so it stops and the image decodes at 2000x1500.
        while (opts.outWidth / (sample * 2) >= max || opts.outHeight / (sample * 2) >= max) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and this pass returns real pixels.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A null path or failed decode still yields a blank page that closes the viewer on
            // tap.
            Bitmap bitmap = paths.get(position) == null ? null : decode(paths.get(position));
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

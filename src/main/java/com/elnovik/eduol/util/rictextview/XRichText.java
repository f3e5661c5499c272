package com.elnovik.eduol.util.rictextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * TextView that shows HTML with images (question text, analysis, case material). Usage:
 * {@code view.callback(cb).text(html)}; images are loaded through Universal-Image-Loader.
 */
public class XRichText extends TextView {

    private Callback callback;

    public XRichText(Context context) {
        super(context);
    }

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the callback used by the next {@link #text(String)}; returns this view.
     */
    public XRichText callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shows the HTML text; each &lt;img&gt; is fixed through the callback and loaded in the background.
     */
    public void text(String html) {
        RichTextRender.render(this, html, new RichTextRender.Host() {
            @Override
            public int align(String url, int position) {
                ImageHolder holder = new ImageHolder();
                if (callback != null) {
                    callback.onFix(holder);
                }
                return holder.style.ordinal();
            }

            @Override
            public void onImageClick(List<String> urls, int position) {
                if (callback != null) {
                    callback.onImageClick(urls, position);
                }
            }

            @Override
            public boolean onLinkClick(String url) {
                return callback != null && callback.onLinkClick(url);
            }
        });
    }

    /** Placement of an image in its line. */
    public enum Style {
        LEFT, CENTER
    }

    /** One image of the text, handed to {@link Callback#onFix(ImageHolder)}. */
    public static class ImageHolder {
        private Style style = Style.CENTER;

        public void setStyle(Style style) {
            if (style != null) {
                this.style = style;
            }
        }
    }

    /** Image fixing and click callbacks. */
    public interface Callback {
        /** Called for each image before it loads; set its style here. */
        void onFix(ImageHolder holder);

        /** Returns true when the link was handled; otherwise the system opens it. */
        boolean onLinkClick(String url);

        /** urls are all image sources of the text, position the tapped one. */
        void onImageClick(List<String> urls, int position);
    }
}

package com.elnovik.eduol.util.rictextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import java.util.List;

/**
 * CheckBox whose label is HTML with images (the answer options). Usage:
 * {@code view.callback(cb).text(html)}; images are loaded through Universal-Image-Loader.
 */
public class CheckXRichText extends CheckBox {

    private CheckCallback callback;

    public CheckXRichText(Context context) {
        super(context);
    }

    public CheckXRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckXRichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the callback used by the next {@link #text(String)}; returns this view.
     */
    public CheckXRichText callback(CheckCallback callback) {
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

    /** One image of the text, handed to {@link CheckCallback#onFix(ImageHolder)}. */
    public static class ImageHolder {
        private Style style = Style.LEFT;

        public void setStyle(Style style) {
            if (style != null) {
                this.style = style;
            }
        }
    }

    /** Image fixing and click callbacks. */
    public interface CheckCallback {
        /** Called for each image before it loads; set its style here. */
        void onFix(ImageHolder holder);

        /** Returns true when the link was handled; otherwise the system opens it. */
        boolean onLinkClick(String url);

        /** urls are all image sources of the text, position the tapped one. */
        void onImageClick(List<String> urls, int position);
    }
}

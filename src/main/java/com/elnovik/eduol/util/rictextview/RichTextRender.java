package com.elnovik.eduol.util.rictextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders an HTML string with &lt;img&gt; tags into a TextView; shared by XRichText and
 * CheckXRichText. Images load through Universal-Image-Loader with disk caching, so a caller can
 * read the tapped image back with ImageLoader.getDiskCache().get(url).
 */
final class RichTextRender {

    /** Image alignment inside the line; the order matches the Style enums of both views. */
    static final int ALIGN_LEFT = 0, ALIGN_CENTER = 1;

    /** The view's side: per-image alignment and the click callbacks. */
    interface Host {
        int align(String url, int position);

        void onImageClick(List<String> urls, int position);

        boolean onLinkClick(String url);
    }

    private static DisplayImageOptions options;

    private RichTextRender() {
    }

    private static DisplayImageOptions options() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return options;
    }

    /**
     * Sets html (null shows nothing) on view. Images and links become clickable when present.
     */
    @SuppressWarnings("deprecation")
    static void render(final TextView view, String html, final Host host) {
        final List<String> urls = new ArrayList<String>();
        final List<UrlDrawable> drawables = new ArrayList<UrlDrawable>();
        Spanned spanned = Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                UrlDrawable drawable = new UrlDrawable(host == null ? ALIGN_CENTER : host.align(source, urls.size()));
                urls.add(source);
                drawables.add(drawable);
                return drawable;
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        boolean clickable = false;
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (ImageSpan span : images) {
            final int position = urls.indexOf(span.getSource());
            if (position < 0) {
                continue;
            }
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (host != null) {
                        host.onImageClick(urls, position);
                    }
                }
            }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickable = true;
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    // The callback handles the link when it returns true; otherwise the system opens it.
                    if (host == null || !host.onLinkClick(getURL())) {
                        super.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickable = true;
        }
        if (clickable) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        view.setText(text);
        if (!ImageLoader.getInstance().isInited()) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            final UrlDrawable drawable = drawables.get(i);
            ImageLoader.getInstance().loadImage(urls.get(i), options(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    drawable.setBitmap(bitmap, lineWidth(view), view.getResources().getDisplayMetrics().density);
                    // Setting the same text again makes the spans measure the new bounds.
                    view.setText(view.getText());
                }
            });
        }
    }

    /** Width available to a line of text, falling back to the screen width before layout. */
    private static int lineWidth(TextView view) {
        int width = view.getWidth();
        if (width <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        width -= view.getCompoundPaddingLeft() + view.getCompoundPaddingRight();
        return Math.max(width, 1);
    }

    /** Placeholder that draws the bitmap once it arrives, placed by its alignment. */
    private static class UrlDrawable extends Drawable {
        private final int align;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Rect dst = new Rect();
        private Bitmap bitmap;
        private int imgWidth, imgHeight;

        UrlDrawable(int align) {
            this.align = align;
            setBounds(0, 0, 0, 0);
        }

        void setBitmap(Bitmap bitmap, int maxWidth, float density) {
            this.bitmap = bitmap;
            imgWidth = Math.round(bitmap.getWidth() * density);
            imgHeight = Math.round(bitmap.getHeight() * density);
            if (imgWidth > maxWidth) {
                imgHeight = imgHeight * maxWidth / imgWidth;
                imgWidth = maxWidth;
            }
            // A centred image takes the whole line so it can be placed in the middle of it.
            setBounds(0, 0, align == ALIGN_LEFT ? imgWidth : maxWidth, imgHeight);
        }

        @Override
        public void draw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            Rect b = getBounds();
            int left = b.left;
            if (align == ALIGN_CENTER) {
                left += (b.width() - imgWidth) / 2;
            }
            dst.set(left, b.top, left + imgWidth, b.top + imgHeight);
            canvas.drawBitmap(bitmap, null, dst, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

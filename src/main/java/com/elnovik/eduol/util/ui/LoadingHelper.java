package com.elnovik.eduol.util.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.AppGuidMenu;

/**
 * Switches a screen's load_view container between loading, error (tap to retry) and empty-data
 * states. The state views (loading_prompt_text, prompt_refresh, loading_helper_progress) are
 * inflated from layout loading_helper_view into the container, unless it already holds a
 * loading_prompt_text of its own (as eduol_loading_failure does).
 */
public class LoadingHelper {

    public interface LoadingListener {
        void OnRetryClick();
    }

    private static final String LOADING_TEXT = "加载中...";
    private static final String ERROR_TEXT = "加载失败，点击重试";

    private View loadView;
    private TextView promptText;
    private View retryView;
    private View progress;
    private LoadingListener listener;
    /** True while the error state is shown; only then does a tap call OnRetryClick. */
    private boolean error;

    public LoadingHelper(Context context, View loadView) {
        this.loadView = loadView;
        if (loadView == null) {
            return;
        }
        if (loadView.findViewById(R.id.loading_prompt_text) == null && loadView instanceof ViewGroup) {
            LayoutInflater.from(context).inflate(R.layout.loading_helper_view, (ViewGroup) loadView, true);
        }
        promptText = (TextView) loadView.findViewById(R.id.loading_prompt_text);
        retryView = loadView.findViewById(R.id.prompt_refresh);
        progress = loadView.findViewById(R.id.loading_helper_progress);
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (error && listener != null) {
                    listener.OnRetryClick();
                }
            }
        };
        // Clickable in every state, so taps never reach the views underneath.
        loadView.setOnClickListener(retry);
        if (retryView != null) {
            retryView.setOnClickListener(retry);
        }
    }

    public void SetListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void ShowLoading() {
        show(LOADING_TEXT, true, false);
    }

    /** Hides the whole container with the given visibility (View.GONE or View.INVISIBLE). */
    public void HideLoading(int visibility) {
        error = false;
        if (loadView != null) {
            loadView.setVisibility(visibility);
        }
    }

    /** Shows the retry state; an empty message gives the default "load failed" text. */
    public void ShowError(String msg) {
        show(msg == null || msg.equals("") ? ERROR_TEXT : msg, false, true);
    }

    public void ShowEmptyData(String msg) {
        show(msg, false, false);
    }

    /** Same as ShowEmptyData(String); the guide menu the screen was opened from is not shown. */
    public void ShowEmptyData(String msg, AppGuidMenu menu) {
        ShowEmptyData(msg);
    }

    private void show(String text, boolean loading, boolean isError) {
        error = isError;
        if (loadView == null) {
            return;
        }
        loadView.setVisibility(View.VISIBLE);
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (retryView != null) {
            retryView.setVisibility(isError ? View.VISIBLE : View.GONE);
        }
        if (promptText != null) {
            promptText.setText(text == null ? "" : text);
        }
    }
}

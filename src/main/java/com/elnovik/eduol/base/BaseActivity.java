/*
 * Base screen whose onCreate sets the layout from getResViewId, binds ButterKnife views and only
 * then calls initData, so subclasses can use bound views there; onDestroy releases the binding. It
 * also offers a reused toast and keyboard hiding.
 */
package com.elnovik.eduol.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected Toast mTasot;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //设置view
        setContentView(getResViewId());
        //初始化ButterKnife
        unbinder = ButterKnife.bind(this);
        //初始化数据
        initData(savedInstanceState);
    }

    /**
     * 浮于整个页面之上的 Toast
     *
     * @param Msg 参数
     */
    public void showToast(String Msg) {
        // One toast is kept per screen and reused, so quick repeated calls change the text being
        // shown instead of queueing several toasts.
        if (mTasot == null) {
            mTasot = Toast.makeText(this, Msg, Toast.LENGTH_SHORT);
        }
        mTasot.setText(Msg);
        mTasot.setDuration(Toast.LENGTH_SHORT);
        mTasot.show();
    }


    /**
     * 获取layoutId
     *
     * @return layoutId
     */
    protected abstract int getResViewId();

    /**
     * 初始化数据
     *
     * @param bundle
     */
    protected abstract void initData(Bundle bundle);

    /**
     * eventBus根据情况，需要在主线程种执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEvent() {

    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token covers the whole window, so the keyboard is hidden
        // whichever view has focus.
        View view = getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unbinding when no binding was made.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

}

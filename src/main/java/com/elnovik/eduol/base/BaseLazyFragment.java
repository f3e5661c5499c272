/*
 * Lazy-loading fragment base: onVisible, and so lazyLoad, runs only once the view is inflated and
 * the fragment has been marked visible to the user, whichever of the two comes last. The layout is
 * inflated once, and the same view is returned on later onCreateView calls. Each view creation
 * binds ButterKnife, registers with EventBus and calls finishCreateView, and onDestroyView undoes
 * the binding and the registration.
 */
package com.elnovik.eduol.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 懒加载的fragment
 */
public abstract class BaseLazyFragment extends BaseFragment {
    protected boolean isVisible;
    private FragmentActivity activity;
    protected Context mContext;
    protected boolean isPrepared = false;
    protected View parentView;
    private Unbinder bind;
    private Toast mToast;

    /**
     * 实现Fragment数据的缓加载.
     * 1、isVisible：fragment是否可见
     * 2、isPrepared：视图是否初始化完成（setUserVisibleHint可能先于onCreateView执行）
     * 视图初始化完成且可见时才调用onVisible()
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view survives onDestroyView, so a recreated view reuses it instead of
        // inflating again, and isPrepared stays true from then on.
        if (parentView == null) {
            //1.初始化layoutId
            parentView = inflater.inflate(getLayoutResId(), container, false);
            isPrepared = true;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return parentView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //2.初始化butterKnife
        bind = ButterKnife.bind(this, view);
        //3.初始化context
        mContext = getActivity();
        //4.初始化数据
        if (isPrepared) {
            finishCreateView(savedInstanceState);
            if (isVisible) {
                onVisible();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        // A hint of true that arrives before onCreateView takes the else branch and calls
        // onInvisible; onViewCreated later sees isVisible and calls onVisible. Every later switch
        // to visible calls onVisible again, so lazyLoad is not limited to one run.
        if (this.isVisible && isPrepared) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void showToast(String Msg) {
        if (mToast == null) {
            // mContext is only set in onViewCreated, so call this after the view is created.
            mToast = Toast.makeText(mContext, Msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(Msg);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 获取layoutId
     *
     * @return
     */
    @LayoutRes
    public abstract int getLayoutResId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            bind.unbind();
        }
        // These isRegistered checks pair with the one in onCreateView, so repeated view create and
        // destroy cycles neither register twice nor unregister a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a FragmentActivity, or this cast fails.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    // 返回一个ApplicationContext
    public Context getApplicationContext() {

        // Prefers the activity stored in onAttach, falls back to getActivity, and returns null
        // when the fragment has no activity.
        if (this.activity == null) {
            if (getActivity() == null) {
                return null;
            } else {
                return getActivity().getApplicationContext();
            }
        }

        return this.activity.getApplicationContext();
    }

    /**
     * finishCreateView 在 onViewCreated 中被调用
     *
     * @param savedInstanceState
     */
    public abstract void finishCreateView(Bundle savedInstanceState);

    /**
     * 视图初始化完成且可见时调用，触发懒加载
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
    }

    /**
     * eventBus根据情况，需要在主线程种执行
     *
     * @param res
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String res) {

    }

    protected void onInvisible() {
    }

}

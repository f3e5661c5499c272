/*
 * Connects CacheSectionAct's eight view fields to its layout and routes clicks on the back and
 * select-all views into Clicked; unbind undoes all of it. The select-all view is fetched once and
 * serves both as the AllbtnDelete field and as a click source. The back view has no field and is
 * kept only so its listener can be removed. A missing or mistyped view makes the lookup throw with
 * the quoted description.
 */
package com.elnovik.eduol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnovik.eduol.R;
import com.elnovik.eduol.pay.PinnedHeaderExpandableListView;

public class CacheSectionAct_ViewBinding implements Unbinder {
    private CacheSectionAct target;

    private View backView;
    private View allBtnCheckView;

    @UiThread
    public CacheSectionAct_ViewBinding(CacheSectionAct target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CacheSectionAct_ViewBinding(CacheSectionAct target, View source) {
        this.target = target;

        target.lvDownTopname = Utils.findRequiredViewAsType(source, R.id.lvDown_topname, "field 'lvDownTopname'", TextView.class);
        target.lvDownEdit = Utils.findRequiredViewAsType(source, R.id.lvDown_edit, "field 'lvDownEdit'", TextView.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LinearLayout.class);
        target.cacheSelfgmtConview = Utils.findRequiredViewAsType(source, R.id.cache_cache_selfgmt_conview, "field 'cacheSelfgmtConview'", LinearLayout.class);
        target.cacheLnlyOperation = Utils.findRequiredViewAsType(source, R.id.cache_cache_lnlyOperation, "field 'cacheLnlyOperation'", LinearLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.cache_mycourse_explist_cache, "field 'expandableListView'", PinnedHeaderExpandableListView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.cache_btnDelete, "field 'mBtnDelete'", TextView.class);
        View view;
        // One lookup serves both the field and the click binding, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.cache_cache_AllbtnCheck, "field 'AllbtnDelete' and method 'Clicked'");
        target.AllbtnDelete = Utils.castView(view, R.id.cache_cache_AllbtnCheck, "field 'AllbtnDelete'", TextView.class);
        allBtnCheckView = view;
        // The debouncing listener drops any click that arrives before the previous click's
        // re-enable has run on the main thread. A fast double tap therefore reaches Clicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Clicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lvDown_back, "method 'Clicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Clicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheSectionAct target = this.target;
        // Unbinding twice throws. target is nulled first, so the check catches any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvDownTopname = null;
        target.lvDownEdit = null;
        target.loadView = null;
        target.cacheSelfgmtConview = null;
        target.cacheLnlyOperation = null;
        target.expandableListView = null;
        target.mBtnDelete = null;
        target.AllbtnDelete = null;

        // Each listener holds a reference to the activity, so it is detached before the saved
        // views are released.
        allBtnCheckView.setOnClickListener(null);
        allBtnCheckView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

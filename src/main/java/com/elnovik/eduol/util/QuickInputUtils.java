package com.elnovik.eduol.util;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;

import com.elnovik.eduol.adapter.ListPopWindowAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuickInputUtils {

    private ListPopupWindow lpw;

    private List<String> listDatas = new ArrayList<>();

    private ListPopWindowAdapter listPopWindowAdapter;

    private static QuickInputUtils instance;

    /**
     * Created lazily without locking, so call this from a single thread.
     */
    public static QuickInputUtils getInstance() {
        if (instance == null)
            instance = new QuickInputUtils();
        return instance;
    }

    /**
     * Keeps lpw and the instance itself. Only the adapter and the list are dropped.
     */
    public void destroy() {
        dismissLpw();
        instance.listPopWindowAdapter = null;
        instance.listDatas = null;
    }

    /**
     * The popup and its adapter are built on the first call only. Contexts passed in later calls
     * are ignored.
     */
    public ListPopupWindow getLpw(Context context) {
        if (lpw == null) {
            lpw = new ListPopupWindow(context);
            listPopWindowAdapter = getLpwAdapter(listDatas, context);
            lpw.setModal(false);
            lpw.setAdapter(listPopWindowAdapter);
        }
        return lpw;
    }

    public ListPopWindowAdapter getLpwAdapter(List<String> listDatas, Context context) {
        this.listDatas = listDatas;
        if (listPopWindowAdapter == null)
            listPopWindowAdapter = new ListPopWindowAdapter(listDatas, context.getApplicationContext());
        listPopWindowAdapter.notifyDataSetChanged();
        return listPopWindowAdapter;
    }

    /**
     * getLpw must have run first, because lpw is dereferenced without a null check. A popup that
     * is already showing is closed and then shown again.
     */
    public void showLpw(List<String> list) {
        dismissLpw();
        if (!lpw.isShowing()) lpw.show();
    }

    public void dismissLpw() {
        if (lpw != null && lpw.isShowing()) lpw.dismiss();
    }

}

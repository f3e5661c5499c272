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

    private Context appContext;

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
     * Drops lpw, the adapter, the list and the instance itself.
     */
    public void destroy() {
        dismissLpw();
        listPopWindowAdapter = null;
        listDatas = null;
        lpw = null;
        instance = null;
    }

    /**
     * The popup is built on the first call only; contexts passed in later calls are ignored. The
     * adapter is rebuilt whenever a different list is passed to getLpwAdapter or showLpw.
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
        appContext = context.getApplicationContext();
        if (listPopWindowAdapter == null || this.listDatas != listDatas) {
            listPopWindowAdapter = new ListPopWindowAdapter(listDatas, appContext);
            if (lpw != null) lpw.setAdapter(listPopWindowAdapter);
        }
        this.listDatas = listDatas;
        listPopWindowAdapter.notifyDataSetChanged();
        return listPopWindowAdapter;
    }

    /**
     * getLpw must have run first, because lpw is dereferenced without a null check. A popup that
     * is already showing is closed and then shown again.
     */
    public void showLpw(List<String> list) {
        getLpwAdapter(list, appContext);
        dismissLpw();
        if (!lpw.isShowing()) lpw.show();
    }

    public void dismissLpw() {
        if (lpw != null && lpw.isShowing()) lpw.dismiss();
    }

}

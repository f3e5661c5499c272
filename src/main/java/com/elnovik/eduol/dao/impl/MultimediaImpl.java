package com.elnovik.eduol.dao.impl;

import com.elnovik.eduol.dao.IMultimedia;
import com.elnovik.eduol.entity.AppAD;
import com.elnovik.eduol.entity.Book;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

/**
 * IMultimedia over the app server. Parsers take a whole reply (V is used) or the extracted payload.
 */
public class MultimediaImpl implements IMultimedia {

    /**
     * POST.
     */
    @Override
    public void MultimediaMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback) {
        OkHttpClientManager.postAsyn(url, params, resultCallback);
    }

    @Override
    public Book BookDate(String url) {
        return GsonParse.object(url, Book.class);
    }

    @Override
    public List<Book> ListBookDate(String url, boolean isMuch) {
        return GsonParse.list(url, Book.class);
    }

    /**
     * PrjectvidoeAct passes the extracted V array with isMuch true; a whole reply works too.
     */
    @Override
    public List<AppAD> ListAppAD(String url, boolean isMuch) {
        return GsonParse.list(url, AppAD.class);
    }
}

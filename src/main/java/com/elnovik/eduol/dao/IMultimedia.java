/*
 * Declares access to books and app adverts by url, returning one Book or lists of books and AppAD
 * entries. MultimediaMethods sends params and delivers a string result through an
 * OkHttpClientManager callback.
 */
package com.elnovik.eduol.dao;

import com.elnovik.eduol.entity.AppAD;
import com.elnovik.eduol.entity.Book;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface IMultimedia {

    void MultimediaMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);

    //获取图书对象
    Book BookDate(String url);

    //获取图书列表对象
    public List<Book> ListBookDate(String url, boolean isMuch);
    /**
     * 获取APP广告对象列表
     */
    public List<AppAD> ListAppAD(String url, boolean isMuch);

}

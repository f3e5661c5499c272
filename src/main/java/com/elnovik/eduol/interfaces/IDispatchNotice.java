/*
 * Callback contract that delivers a single NoticeEntity to its implementer.
 */
package com.elnovik.eduol.interfaces;

import com.zalrerex.sdk.module.NoticeEntity;

public interface IDispatchNotice {
    /***
     * 获取通知
     * @param notice
     */
    void getNotice(NoticeEntity notice);
}

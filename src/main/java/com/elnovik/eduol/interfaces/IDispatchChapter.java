/*
 * Callback contract for receiving a chapter list and for a switch-to-chapter notification.
 */
package com.elnovik.eduol.interfaces;

import com.zalrerex.sdk.module.ChapterEntity;

import java.util.List;

public interface IDispatchChapter {
    /***
     * 获取章节
     * @param chapterList 获取的章节列表
     */
    void getChapterList(List<ChapterEntity> chapterList);

    /***
     * 切换章节
     */
    void switchToChapter();
}

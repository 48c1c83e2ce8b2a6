/*
 * Callback through which the collection adapter reports the lesson of a clicked row.
 */
package com.ui.adapter;

import com.elraro.entity.Lesson;

public interface CollectionSelectListener {
    void onItemClick(Lesson lesson);
}

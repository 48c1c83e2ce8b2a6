/*
 * Serializable set of publish targets for PublishLifeRecordActivity: an all-selected flag, a flag
 * for whether babies were chosen, and the chosen class and baby lists. The lists start empty, and
 * PublishEventReceiver fills them.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.entity.Banner2;
import com.elraro.entity.Lesson;

import java.io.Serializable;
import java.util.ArrayList;

class SelectionState implements Serializable {
    final PublishLifeRecordActivity owner;
    boolean selectedAll;
    boolean babySelected;
    ArrayList<Banner2> classInfos;
    ArrayList<Lesson> babyInfos;

    SelectionState(PublishLifeRecordActivity activity) {
        this.owner = activity;
        this.selectedAll = false;
        this.babySelected = false;
        this.classInfos = new ArrayList();
        this.babyInfos = new ArrayList();
    }

}

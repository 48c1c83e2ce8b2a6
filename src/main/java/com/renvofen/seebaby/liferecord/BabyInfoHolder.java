/*
 * Serializable holder that ties a list of Lesson entries to the height-record activity;
 * BabySelectReceiver replaces and fills it from a broadcast.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.entity.Lesson;

import java.io.Serializable;
import java.util.ArrayList;

class BabyInfoHolder implements Serializable {
    final PublishHeightRecordActivity owner;
    ArrayList<Lesson> babyInfos;

    BabyInfoHolder(PublishHeightRecordActivity activity) {
        this.owner = activity;
        this.babyInfos = new ArrayList();
    }

}

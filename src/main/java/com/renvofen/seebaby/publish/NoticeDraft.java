/*
 * Serializable holder for a notice's recipients: chosen classes, chosen babies and two flags, all
 * starting empty or false, plus the PublishNoticeActivity that created it.
 */
package com.renvofen.seebaby.publish;

import com.elraro.entity.Banner2;
import com.elraro.entity.Lesson;

import java.io.Serializable;
import java.util.ArrayList;

class NoticeDraft implements Serializable {
    final PublishNoticeActivity activity;
    ArrayList<Banner2> classes;
    ArrayList<Lesson> babies;
    boolean sendToAll;
    boolean sendToParents;

    NoticeDraft(PublishNoticeActivity activity) {
        this.activity = activity;
        sendToAll = false;
        sendToParents = false;
        classes = new ArrayList<Banner2>();
        babies = new ArrayList<Lesson>();
    }
}

/*
 * Builds the default recipient list for a mass send from the conversation list. When that list is
 * null, it starts LoadRecentContactsThread instead. Each conversation becomes a Recipient whose
 * first argument is Recipient.flagValue for schools and the conversation's role otherwise. In
 * non-normal mode, the conversation whose user name equals groupId is skipped. At most 20
 * recipients are kept, so 35 conversations yield the first 20. A conversation whose Recipient
 * cannot be built is skipped without counting.
 */
package com.renvofen.seebaby.chat;

import com.elraro.entity.ConversationItem;
import com.elraro.entity.Recipient;

import java.util.ArrayList;

class MassTargetLoadTask implements Runnable {
    
    final MassTargetActivity activity;
    
    MassTargetLoadTask(MassTargetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            ArrayList<ConversationItem> conversations = ConversationListFragment.getConversations();
            if (conversations != null) {
                ArrayList<Recipient> items = new ArrayList<Recipient>();
                for (ConversationItem ci : conversations) {
                    try {
                        // A null groupId throws here and is swallowed, so that conversation is
                        // kept.
                        if (!this.activity.isNormalMode && this.activity.groupId.equals(ci.getUserName())) {
                            continue;
                        }
                    } catch (Exception e){
                        
                    }
                    try {
                        items.add(new Recipient(
                                ci.isSchool() ? Recipient.flagValue : ci.getRole(), 
                                ci.getUserName(), ci.getSchoolName(), ci.getSchoolLogo()
                        ));
                        if (items.size() >= 20) {
                            break;
                        }
                    } catch (Exception e) {
                        
                    }
                }
                this.activity.selectedMessages = items;
            } else {
                new LoadRecentContactsThread(this.activity).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

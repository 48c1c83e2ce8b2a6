/*
 * Receives the ConversationOption of a clicked row from SectionedAdapter.
 */
package com.ui.adapter;

import com.elraro.entity.ConversationOption;

public interface SectionedListener {

    public void onClick(ConversationOption entity);

}

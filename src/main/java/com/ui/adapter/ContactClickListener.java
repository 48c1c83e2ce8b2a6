/*
 * Callback that receives the recipient a contact row was tapped for.
 */
package com.ui.adapter;

import com.elraro.entity.Recipient;

public interface ContactClickListener {

	void onClick(Recipient contact);

}

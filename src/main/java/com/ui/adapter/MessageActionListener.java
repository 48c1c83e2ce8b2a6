/*
 * Callbacks for the open, share and delete buttons of a message row.
 */
package com.ui.adapter;

import com.elraro.entity.OrderInfo;

public interface MessageActionListener {
    void onOpen(OrderInfo item);

    void onShare(OrderInfo item);

    void delete(OrderInfo item);
}

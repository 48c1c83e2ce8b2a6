/*
 * Callbacks that ItemClickHandler fires with the OrderInfo of the row whose button was tapped.
 */
package com.ui.adapter;

import com.elraro.entity.OrderInfo;

/**
 * 自定义事件监听接口
 * 
 */
public interface ItemActionListener {
    void onPrimaryAction(OrderInfo item);
    void onSecondaryAction(OrderInfo item);
    void delete(OrderInfo item);
}

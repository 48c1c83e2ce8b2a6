package com.elraro.entity.dto;

import com.elraro.entity.Product;

public class TaskWrapper extends BaseEntity {
    /**
     * Package-private Product field. It stays null until setItem is called.
     */
    Product item;

    public Product getItem() {
        return item;
    }

    public void setItem(Product item) {
        this.item = item;
    }

    // The item is the points (integral) the action earned.
    public Product getIntegral() {
        return item;
    }

    public Product getIntegralInfo() {
        return item;
    }
}

/*
 * Carries one ListEntry in its account slot. The setter stores the reference and the getter
 * returns it unchanged, or null until it is set.
 */
package com.elraro.entity.dto;

import com.elraro.entity.ListEntry;

public class AccountWrapper extends BaseEntity {
    private ListEntry account;

    public void setAccount(ListEntry entry) {
        account = entry;
    }

    public ListEntry getAccount() {
        return account;
    }
}

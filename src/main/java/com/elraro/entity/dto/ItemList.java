/*
 * Keeps the Credentials list in its own field but stores the query in the inherited imageUrl.
 * setQuery and setImageUrl therefore overwrite each other, and getImageUrl returns whichever ran
 * last.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Credentials;

import java.util.ArrayList;

/**
 * The parents who may pick a baby up. The baby asked about (query) is kept as the reply's key,
 * read back as getImageUrl.
 */
public class ItemList extends BaseEntity {
    private ArrayList<Credentials> items;

    public ArrayList<Credentials> getItems() {
        return items;
    }

    public void setItems(ArrayList<Credentials> items) {
        this.items = items;
    }

    public void setQuery(String query) {
        setImageUrl(query);
    }
}

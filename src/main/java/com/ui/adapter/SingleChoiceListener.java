/*
 * Receives the Banner2 of a row clicked in SingleChoiceAdapter.
 */
package com.ui.adapter;

import com.elraro.entity.Banner2;

public interface SingleChoiceListener {

    public void onClick(Banner2 entity);

}

package com.widget.viewpagerindicator;

import android.support.v4.view.dk;

/**
 * Declares no members of its own; an implementer must supply everything that dk declares.
 */
public interface PageIndicatorListener extends dk {

}

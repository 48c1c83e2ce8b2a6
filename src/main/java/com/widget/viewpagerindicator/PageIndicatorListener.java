package com.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Declares no members of its own; an implementer must supply everything that
 * ViewPager.OnPageChangeListener declares.
 */
public interface PageIndicatorListener extends ViewPager.OnPageChangeListener {

}

/*
 * A RadioGroup that, once its children are inflated, gives the first, middle and last children
 * segment backgrounds so they read as one bar; a lone child gets a standalone background. The
 * backgrounds are set only from onFinishInflate, so buttons added later in code keep their own
 * backgrounds.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;
import com.renvofen.seebaby.R;

 public class SegmentedRadioGroup extends RadioGroup {
 	
     public SegmentedRadioGroup(Context context) {
         super(context);
     }

     public SegmentedRadioGroup(Context context, AttributeSet attrs) {
         super(context, attrs);
     }
 	 
     /**
      * 在layout中的radiobutton加载完毕后调用此方法
      * 对第一个、中间和最后一个分别设定背景
      */
     private void updateSegmentBackgrounds() {
         int childCount = super.getChildCount();

         // With three children, index 0 gets the left background, 1 the middle and 2 the right.
         // With two children the middle loop runs zero times, and with none nothing changes.
         if (childCount > 1) {
             super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left_s);
             for (int x = 1; x < childCount - 1; x++) {
                 super.getChildAt(x).setBackgroundResource(R.drawable.segment_radio_middle_s);
             }
             super.getChildAt(childCount - 1).setBackgroundResource(R.drawable.segment_radio_right_s);
         }
         else if (childCount == 1) {
             super.getChildAt(0).setBackgroundResource(R.drawable.segment_button_s);
         }
     }
 
     @Override
     protected void onFinishInflate() {
         super.onFinishInflate();

         // This runs after the call to super, so the children from the layout already exist.
         updateSegmentBackgrounds();
     }
 }

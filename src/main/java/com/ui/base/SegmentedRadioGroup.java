package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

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

         if (childCount > 1) {
             super.getChildAt(0).setBackgroundResource(2130838385);
             for (int x = 1; x < childCount - 1; x++) {
                 super.getChildAt(x).setBackgroundResource(2130838388);
             }
             super.getChildAt(childCount - 1).setBackgroundResource(2130838391);
         }
         else if (childCount == 1) {
             super.getChildAt(0).setBackgroundResource(2130838381);
         }
     }
 
     @Override
     protected void onFinishInflate() {
         super.onFinishInflate();

         updateSegmentBackgrounds();
     }
 }

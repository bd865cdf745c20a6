/*
 * Places children in rows from left to right, starting a new row when the running width reaches
 * the space inside the padding, and centres each row horizontally. onMeasure first measures every
 * child with no size limit, then records the offered width and runs childInfos to get the total
 * height. onLayout runs childInfos again from that stored width and places each child at its
 * computed rectangle. The layout therefore depends on onMeasure having run first. Each child's
 * layout params are cast to LinearLayout.LayoutParams to read their margins.
 */
package com.lib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AutoWrapLinearLayout extends LinearLayout{

	static final String TAG="AutoWrapLinearLayout";
	/**
	 * Width offered by the last onMeasure, which is what childInfos wraps against.
	 */
	private int mWidth; 
	private int mHeight; 
	public AutoWrapLinearLayout(Context context) {
		super(context);
	}
	
	public AutoWrapLinearLayout(Context context,AttributeSet set){
		super(context,set);
	}

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are computed again here rather than cached from the measure pass.
		ChildInfo mChildInfo[] = childInfos();
		int count=mChildInfo.length;
        for (int i = 0; i < count; i++) {
            mChildInfo[i].child.layout(
            		mChildInfo[i].rect.left,mChildInfo[i].rect.top,mChildInfo[i].rect.right,mChildInfo[i].rect.bottom
            );
        }
    }
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // UNSPECIFIED lets each child report its natural size, so a child wider than a row is not
        // shrunk to fit.
        int widthAllain = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightAllain = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int count=getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            
            try{
            	child.measure(widthAllain, heightAllain);
            }catch(NullPointerException e){
            	
            }
        }
        
        //获得子元素
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        childInfos();
        
        // childInfos() above runs only to fill mHeight, within the width the parent offers.
        setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));  
        
    }
	
	private ChildInfo[] childInfos(){
		
		// The available width is the one onMeasure took from widthMeasureSpec.
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		// Row space inside the padding, for example 320 - 10 - 10 = 300.
		int mDisplayWidth = mWidth-paddingLeft-paddingRight;
		int child_width=0;
		int child_height=0;
		int parent_width=0;
		int present_width=0;
		int layout_left=0;
		int layout_top=0;
		int child_left=0;
		int child_top=0;
		int child_bottom=0;
		int row_height=0;
		int count=getChildCount();
		ChildInfo mChildInfo[] = new ChildInfo[count];
		// Index of the first child in the current row; the row's rectangles are shifted from here
		// when the row closes.
		int begain=0;
		ChildInfo mInfo = null;

		LayoutParams params = null;
		
		for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child_width = child.getMeasuredWidth();
            child_height = child.getMeasuredHeight();
            params = (LayoutParams) child.getLayoutParams();

            child_left = params.leftMargin;
            child_top = params.topMargin;
            child_bottom = params.bottomMargin;
            
            // Running row width, including the current child and its left and right margins.
            present_width += child_left + child_width + params.rightMargin;
            // The test is >=, so a child that would exactly fill the row still wraps: with space
            // 300 and three 100-wide children without margins, the third makes 300 and starts a
            // new row.
            if(present_width >= mDisplayWidth){
        		// Half the space the finished row leaves unused, not counting the current child; a
        		// 200-wide row in 300 shifts right by 50, and a lone 400-wide child gives -50.
        		int mMoveLeft = (mDisplayWidth-(present_width-child_left-child_width-params.rightMargin))/2;
        		//本行父元素，数量为(i-begain)
                layout_top += row_height;
                // The new row's height starts over with the current child.
                row_height = 0;
                
                // The new row's width starts with the current child, which becomes its first
                // entry.
                present_width = child_left + child_width + params.rightMargin;
                parent_width = 0;
                
                // Centres the finished row, which holds the children from begain up to i - 1.
                for(int j=begain;j<i;j++){
                	mChildInfo[j].rect.left += mMoveLeft;
                	mChildInfo[j].rect.right += mMoveLeft;
                }
                
                begain = i;
            }
            
            // The x position adds the widths already used in this row, the child's left margin and
            // the left padding.
            layout_left = parent_width + child_left + paddingLeft;
            
            mInfo = new ChildInfo();
            mInfo.child = child;
            // The rectangle uses the child's measured size, offset by the row top, its top margin
            // and the top padding.
            mInfo.rect = new Rect(layout_left,layout_top+child_top+paddingTop,layout_left + child_width,layout_top+child_top+paddingTop+child_height);
            mChildInfo[i] = mInfo;
            parent_width += child_left + child_width + params.rightMargin;
            // A row is as tall as its tallest child, margins included.
            row_height = Math.max(row_height, child_top + child_height + child_bottom);
            // The last child closes the final row, which is centred and added to the total height.
            if(i==count-1){
        		int mMoveLeft = (mDisplayWidth-(present_width-child_left-params.rightMargin))/2;
        		//本行父元素，数量为(i-begain+1)
                layout_top += row_height;

                // Shifts the final row, including the last child.
                for(int j=begain;j<=i;j++)
                {
                	mChildInfo[j].rect.left += mMoveLeft;
                	mChildInfo[j].rect.right += mMoveLeft;
                }
            }
        }
		// The total height covers every row plus the vertical padding, and onMeasure uses it as
		// the measured height.
		mHeight = paddingTop+layout_top+paddingBottom;
		
		return mChildInfo;
	}

	
	/**
	 * Pairs a child with the rectangle computed for it in one pass.
	 */
	class ChildInfo{
		View child;
		Rect rect;
	}
	
}

/*
 * Adds a back-button layout that fills the width, and tapping its image button finishes the
 * Activity given through setActivity.
 */
package com.lib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norrirex.R;

public class BackButton extends LinearLayout {

    /**
     * Must be set before the button is tapped, otherwise the click handler hits a null activity.
     */
    private Activity activity;
    protected ImageButton imgSearch;

    public BackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BackButton(Context context) {
        super(context);
        init(context);
    }
    
    public void setActivity(Activity act) {
        this.activity = act;
    }

    /**
     * Each constructor calls this, so calling it again adds a second button layout.
     */
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the params passed to addView below set its
        // size.
        View layout = inflater.inflate(R.layout.c_back_button, null);
        imgSearch = (ImageButton) layout.findViewById(R.id.imgBack);
        
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the Activity given to setActivity, not the one this view was built with.
                activity.finish();
            }
        };
        
        imgSearch.setOnClickListener(listener);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        addView(layout, para);
        setGravity(Gravity.CENTER_VERTICAL);//must use to align center in linear layout.
    }

}

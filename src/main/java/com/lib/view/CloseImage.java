/*
 * A compound view that inflates an image with a separate close control and adds them as a child. A
 * click listener goes only to the close control. The image is set from a Bitmap or, through
 * Picasso, from a local file path, resized to 200x200 and center-cropped.
 */
package com.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrirex.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class CloseImage extends LinearLayout{
	private ImageView imgIcon;
	private View imgClose;
	
	
	public CloseImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	 public CloseImage(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        initView(context);
	 }

	 public CloseImage(Context context) {
		 super(context);
		 initView(context);
	 }
	
	 @SuppressLint("NewApi")
	 public CloseImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
	        super(context, attrs, defStyleAttr, defStyleRes);
	        initView(context);
	 }
	 
	 
	 public void initView(Context context){
		 // Inflated with no root and then added, so addView gives it default layout params instead
		 // of those in the layout file.
		 View view = inflate(context, R.layout.c_close_image,null); 
		 imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
		 imgClose = view.findViewById(R.id.imgClose);
		 addView(view);
	 }
	 
	 public ImageView getImageView(){
		 return imgIcon;
	 }
	
    public void setClickListener(OnClickListener lis){
    	imgClose.setOnClickListener(lis);
    }
    
    
    public void setImageBitmap(Bitmap bmp){
    	imgIcon.setImageBitmap(bmp);
    }

    /**
     * The string is opened as a file path on the device through new File, not fetched as a web
     * address.
     */
    public void setImageBitmap(String url){
        Picasso.with(getContext()).load(new File(url)).resize(200,200).centerCrop().into(imgIcon);
    }

}

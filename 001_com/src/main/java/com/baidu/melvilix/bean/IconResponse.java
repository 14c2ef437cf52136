/*
 * Holds a list of Android Bitmap icons, stored and returned as the same list reference.
 */
package com.baidu.melvilix.bean;

import android.graphics.Bitmap;

import java.util.List;

public class IconResponse {
    private List<Bitmap> icons;

    public void setIcons(List<Bitmap> icons){
    	this.icons = icons;
    }
    
    public List<Bitmap> getIcons(){
    	return icons;
    }
}

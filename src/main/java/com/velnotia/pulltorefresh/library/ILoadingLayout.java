package com.velnotia.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define the behavior of Loading Layout.
 * 容纳headview的容器
 * 
 */
public interface ILoadingLayout
{
	
	  /**
     * Set the pull label
     * 
     * @param pullLabel
     *            - CharSequence which will be set
     */
    public void setPullLabel(CharSequence pullLabel);
    
    /**
     * Set the refreshing label
     * 
     * @param refreshingLabel
     *            - CharSequence which will be set
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);
    
    /**
     * Set the release label
     * 
     * @param releaseLabel
     *            - CharSequence which will be set
     */
    public void setReleaseLabel(CharSequence releaseLabel);

	/*
	 * Set the drawable used in Loading Layout.
	 * 
	 * @param drawable
	 *            - Drawable to display the loading state.
	 */
	public void setLoadingDrawable(Drawable drawable);

	/*
	 * Set the last update label.
	 * 
	 * @param label
	 *            - CharSequence which will be set.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/*
	 * Set the Typeface for the label text.
	 * 
	 * @param tf
	 *            - A valid Typeface.
	 */
	public void setTextTypeface(Typeface tf);
	
}

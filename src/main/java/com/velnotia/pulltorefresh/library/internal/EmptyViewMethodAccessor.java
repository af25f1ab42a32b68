package com.velnotia.pulltorefresh.library.internal;

import android.view.View;

/**
 * Gives access to the empty View handling of a view.
 * 
 */
public interface EmptyViewMethodAccessor
{

	/**
	 * Sets the empty View internally
	 * 
	 * @param emptyView - Empty View to be used
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Calls the View's setEmptyView() method to set the empty View
	 * 
	 * @param emptyView - Empty View to be used
	 */
	public void setEmptyView(View emptyView);

}

/*
 * Contract for views that can be shown and hidden.
 */
package com.velnotia.view;

public interface ViewBaseAction
{

	public void show();

	public void hide();
}

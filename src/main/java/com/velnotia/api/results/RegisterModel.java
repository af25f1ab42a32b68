/*
 * Registration response with the shared envelope fields plus one phone string.
 */
package com.velnotia.api.results;

import com.velnotia.api.ApiModel;

public class RegisterModel extends ApiModel {
	public String phone;
}

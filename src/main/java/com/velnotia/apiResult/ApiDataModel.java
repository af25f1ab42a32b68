/*
 * Empty abstract base that the nested record classes of the response models extend; it adds no
 * fields or behavior.
 */
package com.velnotia.apiResult;

public abstract class ApiDataModel {
}

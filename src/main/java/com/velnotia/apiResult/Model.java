/*
 * Marker interface that only extends Serializable and declares no methods.
 */
package com.velnotia.apiResult;

import java.io.Serializable;

public interface Model extends Serializable {
}

/*
 * Marker interface that makes parameter models Serializable without adding any methods.
 */
package com.velnotia.api;

import java.io.Serializable;

public interface Model extends Serializable {}

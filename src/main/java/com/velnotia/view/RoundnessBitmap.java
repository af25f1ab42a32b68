package com.velnotia.view;

/**
 * 圆形图片（NearbytalentsDataActivity 只声明了这个类型的字段）
 */
public class RoundnessBitmap {
}

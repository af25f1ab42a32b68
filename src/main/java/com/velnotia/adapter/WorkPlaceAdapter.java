/*
 * Reuses the province list adapter unchanged under a second name; it adds no state or behaviour
 * and only forwards its constructor arguments.
 */
package com.velnotia.adapter;

import android.content.Context;

import com.velnotia.apiResult.ProvinceModel;

import java.util.List;

/**
 * 期望工作地点--省份列表适配器（与 WorkProvinceAdapter 相同）
 */
public class WorkPlaceAdapter extends WorkProvinceAdapter {

    public WorkPlaceAdapter(Context context, List<ProvinceModel.Province> models) {
        super(context, models);
    }
}

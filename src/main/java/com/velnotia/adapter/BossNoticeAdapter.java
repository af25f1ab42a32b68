/*
 * Adds no behavior of its own. Rows look and act exactly like BossAddLearningAdapter, which
 * receives the context and list unchanged.
 */
package com.velnotia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 通知--公司职位列表适配器（position/list 的职位行，与 BossAddLearningAdapter 同一样式）
 */
public class BossNoticeAdapter extends BossAddLearningAdapter {

    public BossNoticeAdapter(Context mContext, List<Map<String, String>> list) {
        super(mContext, list);
    }
}

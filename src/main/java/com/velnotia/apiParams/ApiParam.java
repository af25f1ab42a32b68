package com.velnotia.apiParams;

import com.velnotia.apiResult.ApiModel;

/**
 * 所有接口参数的基类（apiParams 下的参数类按简单名继承它）：
 * 表单的生成沿用 com.velnotia.api.ApiParam，结果类型为 apiResult 下的模型
 */
public class ApiParam<T extends ApiModel> extends com.velnotia.api.ApiParam<T> {
}

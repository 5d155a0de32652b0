/*
 * Subclassing TypeToken keeps the HashMap<String, Object> type readable at runtime;
 * BrandInfoLoader passes an instance to JsonUtil.parse as the target type.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// 解析 JSON 时用作目标类型
class BrandInfoTypeToken extends TypeToken<HashMap<String, Object>> {
    final BrandInfoLoader owner;

    BrandInfoTypeToken(BrandInfoLoader owner) {
        this.owner = owner;
    }
}

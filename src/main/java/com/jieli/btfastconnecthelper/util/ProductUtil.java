/*
 * Static readers for a product's cached cloud answer. Each call loads the JSON through
 * ProductCacheManager.getProduct, builds settings beans or value lists from it, and looks names up
 * by number. Nothing is kept between calls, so each lookup parses the stored text again and
 * reflects a newly saved answer at once.
 */
package com.jieli.btfastconnecthelper.util;

import android.content.Context;

import com.jieli.btfastconnecthelper.tool.bluetooth.product.ProductCacheManager;
import com.jieli.jl_http.bean.KeySettingsBean;
import com.jieli.jl_http.bean.LedSettingsBean;
import com.jieli.jl_http.bean.ValueBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 产品信息工具
 * <p>
 * Reads the product data that ProductCacheManager keeps. Every name is null, and every bean null,
 * when the product or the value is unknown.
 */
public class ProductUtil {

    public static boolean isGifFile(String url) {
        // The check ignores case, e.g. "A.GIF" gives true; anything after the extension, such as
        // "a.gif?x=1", gives false.
        return url != null && url.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /**
     * @param type 1: key number, 2: key action, 3: key function
     */
    public static String getKeySettingsName(Context context, int vid, int uid, int pid, int type, int value) {
        KeySettingsBean bean = getCacheKeySettings(context, vid, uid, pid);
        if (bean == null) return null;
        // Any other type gives null, as does a value missing from the chosen list.
        switch (type) {
            case 1:
                return findName(bean.getKeyNums(), value);
            case 2:
                return findName(bean.getKeyActions(), value);
            case 3:
                return findName(bean.getKeyFunctions(), value);
            default:
                return null;
        }
    }

    /**
     * @param type 1: LED scene, 2: LED effect
     */
    public static String getLedSettingsName(Context context, int vid, int uid, int pid, int type, int value) {
        LedSettingsBean bean = getCacheLedSettings(context, vid, uid, pid);
        if (bean == null) return null;
        // Any type other than 1 or 2 passes a null list, which findName turns into null.
        return findName(type == 1 ? bean.getScenes() : type == 2 ? bean.getEffects() : null, value);
    }

    public static String getWorkModeName(Context context, int vid, int uid, int pid, int workMode) {
        // Work modes are function code 5 in getCacheList.
        return findName(getCacheList(context, vid, uid, pid, 5), workMode);
    }

    public static String getMicChannelName(Context context, int vid, int uid, int pid, int micChannel) {
        // MIC channels are function code 4 in getCacheList.
        return findName(getCacheList(context, vid, uid, pid, 4), micChannel);
    }

    /**
     * @return true when the product offers firmware updates
     */
    public static boolean isNeedOta(Context context, int vid, int uid, int pid) {
        JSONObject product = ProductCacheManager.getProduct(context, vid, uid, pid);
        // optBoolean gives false when "ota" is missing or not a boolean.
        return product != null && product.optBoolean("ota");
    }

    public static KeySettingsBean getCacheKeySettings(Context context, int vid, int uid, int pid) {
        JSONObject product = ProductCacheManager.getProduct(context, vid, uid, pid);
        JSONObject keySettings = product == null ? null : product.optJSONObject("keySettings");
        // Missing arrays inside become empty lists, so only a missing "keySettings" object gives
        // null.
        if (keySettings == null) return null;
        return new KeySettingsBean(toList(keySettings.optJSONArray("keyNums")),
                toList(keySettings.optJSONArray("keyActions")), toList(keySettings.optJSONArray("keyFunctions")));
    }

    public static LedSettingsBean getCacheLedSettings(Context context, int vid, int uid, int pid) {
        JSONObject product = ProductCacheManager.getProduct(context, vid, uid, pid);
        JSONObject ledSettings = product == null ? null : product.optJSONObject("ledSettings");
        if (ledSettings == null) return null;
        // Like key settings: an absent array gives an empty list, and only a missing "ledSettings"
        // object gives null.
        return new LedSettingsBean(toList(ledSettings.optJSONArray("scenes")), toList(ledSettings.optJSONArray("effects")));
    }

    /**
     * @param funcCode 4: MIC channels, 5: work modes
     * @return the choices, null when the product or the function is unknown
     */
    public static List<ValueBean> getCacheList(Context context, int vid, int uid, int pid, int funcCode) {
        JSONObject product = ProductCacheManager.getProduct(context, vid, uid, pid);
        String name = funcCode == 4 ? "micChannels" : funcCode == 5 ? "workModes" : null;
        // has is checked, so a product without the field gives null rather than an empty list; a
        // field that exists but is not an array gives an empty list.
        if (product == null || name == null || !product.has(name)) return null;
        return toList(product.optJSONArray(name));
    }

    /**
     * @return the display name of the choice
     */
    public static String getValue(ValueBean bean) {
        return bean == null ? null : bean.getName();
    }

    private static String findName(List<ValueBean> list, int value) {
        if (list == null) return null;
        for (ValueBean bean : list) {
            // When values repeat, the first entry in array order wins.
            if (bean.getValue() == value) return bean.getName();
        }
        return null;
    }

    private static List<ValueBean> toList(JSONArray array) {
        List<ValueBean> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects are skipped; a missing value reads as 0 and a missing
            // name as an empty string.
            JSONObject item = array.optJSONObject(i);
            if (item != null) list.add(new ValueBean(item.optInt("value"), item.optString("name")));
        }
        return list;
    }
}

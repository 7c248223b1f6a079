/*
 * Checks that the product names, OTA flag and picture link the cloud sends reach ProductUtil and
 * ProductCacheManager, and that they outlive a restart. A scan makes the app meet the devices and
 * ask the cloud about them. After release the cloud is stopped, so the second init can only serve
 * what the first run stored.
 */
package com.jieli.btfastconnecthelper.home;

import static org.junit.Assert.*;

import android.content.Context;

import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.ProductCacheManager;
import com.jieli.btfastconnecthelper.util.ProductUtil;
import com.jieli.jl_http.bean.ProductModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductCacheTest extends HomeFlow {

    @Test
    public void namesFromTheCloudKeptAcrossStarts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String logo = ProductModel.MODEL_PRODUCT_LOGO.getValue();
        ProductCacheManager cache = ProductCacheManager.getInstance();
        cache.init(app);
        // Before any scan the cache holds nothing for this product, so the lookup gives null.
        assertNull(ProductUtil.getKeySettingsName(app, 1494, 1, 17, 2, 2));
        BluetoothHelper.getInstance().startBleScan();
        // Gives the cloud's threads time to answer and the cache time to fill.
        run(1500);
        assertEquals("Double tap", ProductUtil.getKeySettingsName(app, 1494, 1, 17, 2, 2));
        assertEquals("Headset key", ProductUtil.getKeySettingsName(app, 1494, 1, 34, 1, 1));
        assertEquals("Blinking blue", ProductUtil.getLedSettingsName(app, 1494, 1, 17, 2, 2));
        assertEquals("Game mode", ProductUtil.getWorkModeName(app, 1494, 1, 17, 2));
        assertEquals("Right earbud", ProductUtil.getMicChannelName(app, 1494, 1, 17, 2));
        assertTrue(ProductUtil.isNeedOta(app, 1494, 1, 17));
        assertFalse(ProductUtil.isNeedOta(app, 1494, 1, 34));
        assertTrue(cache.getProductUrl(1, 17, 1494, logo).endsWith("/picture/1494_1_17_logo.png"));
        // unknown values, settings the product lacks, a product the cloud does not know (the watch)
        assertNull(ProductUtil.getKeySettingsName(app, 1494, 1, 17, 3, 99));
        assertNull(ProductUtil.getLedSettingsName(app, 1494, 1, 34, 1, 1));
        assertNull(ProductUtil.getCacheList(app, 1494, 1, 34, 5));
        assertNull(cache.getProductUrl(2, 51, 1494, logo));
        assertNull(ProductUtil.getCacheKeySettings(app, 1494, 2, 51));
        // the next start, with the cloud away
        cache.release();
        host.cloud.stop();
        cache.init(app);
        // With the cloud stopped, this name can only come from what the first run kept.
        assertEquals("Double tap", ProductUtil.getKeySettingsName(app, 1494, 1, 17, 2, 2));
    }
}

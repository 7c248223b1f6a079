/*
 * Checks that each settings bean turns into raw bytes and back. It also checks what a value too
 * big for one byte becomes, and that input too short gives null.
 */
package com.jieli.btfastconnecthelper.settings;

import static org.junit.Assert.*;

import com.jieli.btfastconnecthelper.data.model.settings.DevSettingBean;
import com.jieli.btfastconnecthelper.data.model.settings.KeySetting;
import com.jieli.btfastconnecthelper.data.model.settings.LightSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingBeansTest {

    @Test
    public void rawDataBothWays() {
        // The values 200 and 300 do not fit a signed byte. 200 comes back as 200, so it is read
        // unsigned, and 300 comes back as 44, its low eight bits (300 − 256).
        KeySetting key = KeySetting.parseBean(new KeySetting(2, 200, 300).toRawData());
        assertEquals("2 200 44", key.getKeyId() + " " + key.getAction() + " " + key.getFunction());
        // A key setting needs three bytes; two give null.
        assertNull(KeySetting.parseBean(new byte[2]));
        // Both bytes read unsigned, and the third byte is ignored: toRawData writes only the two.
        LightSetting light = LightSetting.parseBean(new byte[]{(byte) 0xFF, (byte) 0x80, 9});
        assertEquals("255 128", light.getScene() + " " + light.getEffect());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0x80}, light.toRawData());
        // Fewer than two bytes give null, and an empty array gives null for DevSettingBean.
        assertNull(LightSetting.parseBean(new byte[1]));
        assertEquals(200, DevSettingBean.parseBean(new DevSettingBean(200).toRawData()).getValue());
        assertNull(DevSettingBean.parseBean(new byte[0]));
    }
}

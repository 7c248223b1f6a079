package com.jieli.btfastconnecthelper.settings;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.jieli.btfastconnecthelper.data.model.settings.DevSettingBean;
import com.jieli.btfastconnecthelper.data.model.settings.DeviceSettingsItem;
import com.jieli.btfastconnecthelper.data.model.settings.KeySetting;
import com.jieli.btfastconnecthelper.data.model.settings.LightSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingBeansTest {

    @Test
    public void rawDataBothWays() {
        KeySetting key = KeySetting.parseBean(new KeySetting(2, 200, 300).toRawData());
        assertEquals("2 200 44", key.getKeyId() + " " + key.getAction() + " " + key.getFunction());
        assertNull(KeySetting.parseBean(new byte[2]));
        LightSetting light = LightSetting.parseBean(new byte[]{(byte) 0xFF, (byte) 0x80, 9});
        assertEquals("255 128", light.getScene() + " " + light.getEffect());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0x80}, light.toRawData());
        assertNull(LightSetting.parseBean(new byte[1]));
        assertEquals(200, DevSettingBean.parseBean(new DevSettingBean(200).toRawData()).getValue());
        assertNull(DevSettingBean.parseBean(new byte[0]));
    }

    @Test
    public void settingsItemParcelAndEquality() {
        DeviceSettingsItem item = DeviceSettingsItem.createStyleTwo(new int[]{0, 15, 0, 0});
        item.setName("Left earbud");
        item.setValue("Play/Pause");
        item.setTips("Tap");
        item.setFunCode(2);
        item.setValueCode(new byte[]{1, 1, 3});
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DeviceSettingsItem copy = DeviceSettingsItem.CREATOR.createFromParcel(parcel);
        assertEquals(item.toString() + item.getTips(), copy.toString() + copy.getTips());

        DeviceSettingsItem other = DeviceSettingsItem.createStyleOne();
        other.setFunCode(2);
        other.setValueCode(new byte[]{1, 1, 3});
        assertEquals(item, other);
        assertEquals(item.hashCode(), other.hashCode());
        other.setValueCode(new byte[]{1, 1, 4});
        assertNotEquals(item, other);
    }
}

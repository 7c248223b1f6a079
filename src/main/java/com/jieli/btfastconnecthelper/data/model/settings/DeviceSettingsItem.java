/*
 * Model for one row of the device settings list, rendered by DeviceSettingsAdapter. Display fields
 * (name, value, tips, margins, icon and divider flags) are separate from the identity fields
 * funCode and valueCode. equals and hashCode use only the identity fields. Two factory methods
 * preset the two row styles. The class is Parcelable so items can be passed between components,
 * with field order shared by writeToParcel and the Parcel constructor.
 */
package com.jieli.btfastconnecthelper.data.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

/**
 * 设备设置项
 */
public class DeviceSettingsItem implements Parcelable {

    private String name;
    private String value;
    private String tips;
    /**
     * Together with valueCode, the only state that decides equality.
     */
    private int funCode;
    private byte[] valueCode;
    /**
     * Read by the adapter as four dp values (left, top, right, bottom); any other length is
     * rendered as zero margins.
     */
    private int[] margins;
    /**
     * When true, the adapter shows an arrow and never the selection check mark.
     */
    private boolean isShowIcon;

    private boolean isShowLine;

    /**
     * Row style with zero margins, no arrow (so it can show the check mark) and a divider.
     */
    public static DeviceSettingsItem createStyleOne() {
        DeviceSettingsItem deviceSettingsItem = new DeviceSettingsItem();
        deviceSettingsItem.setShowIcon(false);
        deviceSettingsItem.setMargins(null);
        deviceSettingsItem.setShowLine(true);
        return deviceSettingsItem;
    }

    /**
     * Row style with an arrow and no divider. The margins array is stored by reference, so later
     * changes to the caller's array appear in this item.
     */
    public static DeviceSettingsItem createStyleTwo(int[] margins) {
        DeviceSettingsItem deviceSettingsItem = new DeviceSettingsItem();
        deviceSettingsItem.setMargins(margins);
        deviceSettingsItem.setShowIcon(true);
        deviceSettingsItem.setShowLine(false);
        return deviceSettingsItem;
    }

    public DeviceSettingsItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getFunCode() {
        return funCode;
    }

    public void setFunCode(int funCode) {
        this.funCode = funCode;
    }

    public byte[] getValueCode() {
        return valueCode;
    }

    /**
     * The array is kept as passed; changing its contents afterwards changes equals and hashCode
     * results, which matters if the item sits in a hash-based collection.
     */
    public void setValueCode(byte[] valueCode) {
        this.valueCode = valueCode;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    @Override
    public String toString() {
        return "DeviceSettingsItem{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", funCode=" + funCode +
                ", valueCode=" + Arrays.toString(valueCode) +
                ", margins=" + Arrays.toString(margins) +
                ", isShowIcon=" + isShowIcon +
                ", isShowLine=" + isShowLine +
                '}';
    }

    /**
     * Name, value, tips, margins and flags are ignored. Rows with funCode 5 and valueCode {1} are
     * equal even if their labels differ. The getClass check means a subclass instance never equals
     * a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceSettingsItem that = (DeviceSettingsItem) o;
        return funCode == that.funCode &&
                Arrays.equals(valueCode, that.valueCode);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(funCode);
        result = 31 * result + Arrays.hashCode(valueCode);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.tips);
        dest.writeInt(this.funCode);
        dest.writeByteArray(this.valueCode);
        dest.writeIntArray(this.margins);
        dest.writeByte((byte) (this.isShowIcon ? 1 : 0));
        dest.writeByte((byte) (this.isShowLine ? 1 : 0));
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. createByteArray and createIntArray
     * return null when a null array was written.
     */
    protected DeviceSettingsItem(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.tips = in.readString();
        this.funCode = in.readInt();
        this.valueCode = in.createByteArray();
        this.margins = in.createIntArray();
        this.isShowIcon = in.readByte() != 0;
        this.isShowLine = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so the framework can rebuild single items and typed arrays from a
     * Parcel.
     */
    public static final Creator<DeviceSettingsItem> CREATOR = new Creator<DeviceSettingsItem>() {
        @Override
        public DeviceSettingsItem createFromParcel(Parcel source) {
            return new DeviceSettingsItem(source);
        }

        @Override
        public DeviceSettingsItem[] newArray(int size) {
            return new DeviceSettingsItem[size];
        }
    };
}

/*
 * Pairs the alarm list with a protocol version. The one-argument constructor leaves version at 0
 * until setVersion is called, and the list is stored as given, so later changes to it show through
 * getAlarmBeans.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

import java.util.List;

/**
 * The device's alarms and the alarm protocol version they were read with.
 */
public class AlarmListInfo {
    private int version;
    private List<AlarmBean> alarmBeans;

    public AlarmListInfo(List<AlarmBean> alarmBeans) {
        this.alarmBeans = alarmBeans;
    }

    public AlarmListInfo(int version, List<AlarmBean> alarmBeans) {
        this.version = version;
        this.alarmBeans = alarmBeans;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<AlarmBean> getAlarmBeans() {
        return alarmBeans;
    }
}

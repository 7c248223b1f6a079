/*
 * Binds ScanDeviceResult rows into the item_scan_result layout. Each row shows the device name and
 * a loading indicator. The loading indicator is visible only on the row whose device matches
 * connectingDev, which setConnectingDev updates. A change there triggers a full list refresh.
 */
package com.jieli.btfastconnecthelper.data.adapter;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.model.connect.ScanDeviceResult;
import com.jieli.btfastconnecthelper.util.UIHelper;

/**
 * 扫描结果列表适配器
 */
public class ScanResultAdapter extends BaseQuickAdapter<ScanDeviceResult, BaseViewHolder> {

    /**
     * Device currently being connected; compared through BluetoothUtil.deviceEquals rather than by
     * reference.
     */
    private BluetoothDevice connectingDev;

    public ScanResultAdapter() {
        super(R.layout.item_scan_result);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @Nullable ScanDeviceResult scanDeviceResult) {
        if (null == scanDeviceResult) return;
        holder.setText(R.id.tv_scan_device_name, UIHelper.getDevName(scanDeviceResult.getDevice()));
        holder.setVisible(R.id.av_scan_device_loading, isConnectingDev(scanDeviceResult.getDevice()));
    }

    public boolean isConnectingDev(@Nullable BluetoothDevice device) {
        return BluetoothUtil.deviceEquals(connectingDev, device);
    }

    /**
     * Refreshes the list only when the new device differs from the stored one, so repeated calls
     * with the same device cost nothing.
     */
    public void setConnectingDev(BluetoothDevice connectingDev) {
        if (!BluetoothUtil.deviceEquals(connectingDev, this.connectingDev)) {
            this.connectingDev = connectingDev;
            notifyDataSetChanged();
        }
    }
}

/*
 * Binds HistoryRecord rows into the item_history_device layout. Each row shows the cached device
 * name and a status text. The divider is hidden on the last data row. The icon is registered for
 * child clicks so taps on it reach the adapter's child-click handling.
 */
package com.jieli.btfastconnecthelper.data.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.model.connect.HistoryRecord;
import com.jieli.btfastconnecthelper.util.UIHelper;

/**
 * 历史连接记录列表适配器
 */
public class HistoryDeviceAdapter extends BaseQuickAdapter<HistoryRecord, BaseViewHolder> {

    public HistoryDeviceAdapter() {
        super(R.layout.item_history_device);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @Nullable HistoryRecord record) {
        if (null == record) return;
        holder.setText(R.id.tv_history_name, UIHelper.getCacheDeviceName(record.getHistory()));
        holder.setText(R.id.tv_history_status, getStatusString(record.getStatus()));
        // Converts the layout position to a data index by subtracting header rows. For example,
        // with 2 headers and 5 records, position 6 gives index 4, which equals size - 1, so that
        // row's divider is hidden.
        holder.setVisible(R.id.view_history_line, (holder.getLayoutPosition() - getHeaderLayoutCount()) != getData().size() - 1);
        addChildClickViewIds(R.id.iv_history_icon);
        bindViewClickListener(holder, R.id.iv_history_icon);
    }

    /**
     * Maps status 1 to connected and 3 to connecting; every other value, including 0 and 2, reads
     * as unconnected.
     */
    private String getStatusString(int status) {
        int statusRes;
        if (status == 1) {
            statusRes = R.string.device_status_connected;
        } else if (status == 3) {
            statusRes = R.string.device_status_connecting;
        } else {
            statusRes = R.string.device_status_unconnected;
        }
        return getContext().getString(statusRes);
    }
}

/*
 * Binds DeviceSettingsItem rows into the item_device_setting layout. It applies each item's
 * margins, name, tips, value and divider. The trailing icon on the value text is either an arrow
 * for items that show an icon, or a check mark for the row whose name matches the selected name.
 * setSelectedName drives the check mark and redraws the whole list.
 */
package com.jieli.btfastconnecthelper.data.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.model.settings.DeviceSettingsItem;
import com.jieli.component.utils.ValueUtil;

/**
 * 设备设置列表适配器
 */
public class DeviceSettingsAdapter extends BaseQuickAdapter<DeviceSettingsItem, BaseViewHolder> {

    /**
     * Name of the row that gets the check mark; compared by equals with each item's name.
     */
    private String selectedName;

    public DeviceSettingsAdapter() {
        super(R.layout.item_device_setting);
    }

    /**
     * Null or an unchanged name is ignored, so a full refresh happens only on a real change.
     * Passing null leaves the previous selection in place.
     */
    public void setSelectedName(String name) {
        if (name != null && !name.equals(this.selectedName)) {
            this.selectedName = name;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, @Nullable DeviceSettingsItem deviceSettingsItem) {
        if (null == deviceSettingsItem) return;
        ConstraintLayout contentView = holder.getView(R.id.cl_device_setting_content);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        int[] margins = deviceSettingsItem.getMargins();
        // Only a four-element array is used, read as dp for left, top, right and bottom and
        // converted to pixels. Any other length, or null, falls through to zero margins.
        if (null != margins && margins.length == 4) {
            params.setMargins(ValueUtil.dp2px(getContext(), margins[0]), ValueUtil.dp2px(getContext(), margins[1]), ValueUtil.dp2px(getContext(), margins[2]), ValueUtil.dp2px(getContext(), margins[3]));
        } else {
            // Reset explicitly because holders are recycled, and a view could otherwise keep
            // margins from a previously bound item.
            params.setMargins(0, 0, 0, 0);
        }
        contentView.setLayoutParams(params);
        holder.setText(R.id.tv_device_setting_name, deviceSettingsItem.getName());
        TextView tips = holder.getView(R.id.tv_device_setting_tips);
        // Hides the tips line for null or empty tips, so rows without tips take no extra height.
        tips.setVisibility(TextUtils.isEmpty(deviceSettingsItem.getTips()) ? View.GONE : View.VISIBLE);
        tips.setText(deviceSettingsItem.getTips());
        TextView tvValue = holder.getView(R.id.tv_device_setting_value);
        tvValue.setText(deviceSettingsItem.getValue());
        // Items that show an icon always get the arrow and never the check mark, even when their
        // name equals selectedName.
        if (deviceSettingsItem.isShowIcon()) {
            tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_back_gray, 0);
        } else {
            if (null != selectedName && selectedName.equals(deviceSettingsItem.getName())) {
                tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_choose, 0);
            } else {
                // Clears any drawable left on a recycled view from an earlier selected or arrow
                // row.
                tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        holder.setVisible(R.id.view_device_setting_line, deviceSettingsItem.isShowLine());
    }
}

/*
 * Decides whether a scan result may pop a device dialog, using a process-wide list of filters.
 * shouldIgnore asks the filters in the order they were added and stops at the first one that
 * ignores the message. With no filters nothing is ignored.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog;

import com.jieli.bluetooth.bean.BleScanMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗过滤器：任一过滤器忽略的广播不弹窗
 */
public class DevicePopDialogFilter {
    private static volatile DevicePopDialogFilter instance;
    /**
     * Kept in insertion order, which is the order shouldIgnore asks them.
     */
    private final List<IgnoreFilter> mFilters = new ArrayList<>();

    public static DevicePopDialogFilter getInstance() {
        if (instance == null) {
            synchronized (DevicePopDialogFilter.class) {
                if (instance == null) {
                    instance = new DevicePopDialogFilter();
                }
            }
        }
        return instance;
    }

    /**
     * A filter already added is not added twice.
     */
    public void addIgnoreFilter(IgnoreFilter filter) {
        // contains uses equals, so two filters that are equal count as one.
        if (!mFilters.contains(filter)) {
            mFilters.add(filter);
        }
    }

    public void removeIgnoreFilter(IgnoreFilter filter) {
        mFilters.remove(filter);
    }

    public boolean shouldIgnore(BleScanMessage message) {
        for (IgnoreFilter filter : mFilters) {
            if (filter.shouldIgnore(message)) {
                return true;
            }
        }
        return false;
    }

    public interface IgnoreFilter {
        boolean shouldIgnore(BleScanMessage bleScanMessage);
    }
}

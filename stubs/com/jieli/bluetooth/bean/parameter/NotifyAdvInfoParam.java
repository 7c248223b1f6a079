// Stand-in for the maker's Bluetooth SDK class NotifyAdvInfoParam: the ADV data a connected device pushes,
// the same fields as its advertisement.
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.BleScanMessage;

public class NotifyAdvInfoParam extends BleScanMessage {
}

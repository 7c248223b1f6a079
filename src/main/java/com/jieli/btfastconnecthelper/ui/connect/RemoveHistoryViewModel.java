/*
 * Removes a saved history Bluetooth device through the shared Bluetooth helper and reports
 * progress to observers through mRemoveHistoryStateMLD. A call first posts a state of 1 carrying
 * the device, before the removal starts. The helper callback then posts state 0, with code 0 on
 * success or the error's sub-code and message on failure.
 */
package com.jieli.btfastconnecthelper.ui.connect;

import androidx.lifecycle.MutableLiveData;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.btfastconnecthelper.data.model.viewmodel.RemoveHistoryState;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothViewModel;

public class RemoveHistoryViewModel extends BluetoothViewModel {

    // 删除事件
    public final MutableLiveData<RemoveHistoryState> mRemoveHistoryStateMLD = new MutableLiveData<>();

    public HistoryBluetoothDevice historyDevice;

    // 删除记录设备
    public void removeHistoryBtDevice(HistoryBluetoothDevice device) {
        // A null device returns at once and posts no state.
        if (device == null) return;
        RemoveHistoryState state = new RemoveHistoryState();
        state.setResponse(device);
        state.setState(1);
        mRemoveHistoryStateMLD.postValue(state);
        mBluetoothHelper.removeHistoryBtDevice(device, new IActionCallback<HistoryBluetoothDevice>() {
            @Override
            public void onSuccess(HistoryBluetoothDevice message) {
                RemoveHistoryState state = new RemoveHistoryState();
                state.setResponse(message);
                state.setState(0);
                state.setCode(0);
                mRemoveHistoryStateMLD.postValue(state);
            }

            @Override
            public void onError(BaseError error) {
                // Reuses the current value when one is set, so the response it already carries is
                // kept; a fresh state is built only if nothing has been stored yet.
                RemoveHistoryState state = mRemoveHistoryStateMLD.getValue();
                if (state == null) {
                    state = new RemoveHistoryState();
                }
                state.setState(0);
                state.setCode(error.getSubCode());
                state.setMessage(error.getMessage());
                mRemoveHistoryStateMLD.postValue(state);
            }
        });
    }
}

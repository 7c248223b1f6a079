/*
 * Wraps a CommandCallback so that every reply and error reaches it unchanged. For a successful
 * get-system-info reply (id 7), the function and attribute list are also passed to
 * BTEventCallbackManager.parseAttrMessage. The device passed along is the one connected when this
 * wrapper was built.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.jl_lib_set.JL_Log;

import java.util.List;

public class GetSysCommandCallback implements CommandCallback {
    private final BTEventCallbackManager mCallbackManager;
    private final CommandCallback mCallback;
    private final BluetoothDevice device;

    public GetSysCommandCallback(BTEventCallbackManager callbackManager, CommandCallback callback) {
        this.mCallback = callback;
        this.mCallbackManager = callbackManager;
        // Captured once, so attributes are credited to the device connected at construction, even
        // if the connection changes before the reply arrives.
        device = BluetoothHelper.getInstance().getConnectedDevice();
    }

    @Override
    public void onCommandResponse(CommandBase command) {
        // The wrapped callback is notified before any parsing and for every status.
        if(mCallback != null){
            mCallback.onCommandResponse(command);
        }
        // A non-zero status stops here, so failed replies are only forwarded and never parsed.
        if (command.getStatus() != 0) return;
        // 7: get system info command id
        if (command.getId() == 7) {
            // The cast is valid because of the id check just above.
            GetSysInfoCmd cmd = (GetSysInfoCmd) command;
            if (cmd.getStatus() == 0) {
                SysInfoResponse response = cmd.getResponse();
                List<AttrBean> attributionList = response.getAttrs();
                // With a null manager the reply is still forwarded, but its attributes are not
                // parsed.
                if (mCallbackManager != null) mCallbackManager.parseAttrMessage(device,
                        response.getFunction(), attributionList);
            } else {
                JL_Log.w("sen", command.toString());
            }
        }
    }

    @Override
    public void onErrCode(BaseError error) {
        if(mCallback != null){
            mCallback.onErrCode(error);
        }
    }
}

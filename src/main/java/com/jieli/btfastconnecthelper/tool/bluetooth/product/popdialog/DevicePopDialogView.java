/*
 * Floating view showing a scanned device's name, its product pictures with battery figures, and
 * either a connect button or, once connected, the check and finish actions. Clicks go to a
 * ClickActionHandler built from the current device and scan message; check and finish also dismiss
 * the view. While attached, a Bluetooth callback redraws the view through refresh on each
 * connection change. Pictures come from ProductCacheManager's cached answer, falling back to the
 * DefaultResFactory images for the device type.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.btfastconnecthelper.databinding.DialogDevicePopContentViewBinding;
import com.jieli.btfastconnecthelper.databinding.DialogFastConnectEdrBinding;
import com.jieli.btfastconnecthelper.databinding.ViewProductMessageBinding;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.DefaultResFactory;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.ProductCacheManager;
import com.jieli.btfastconnecthelper.util.UIHelper;
import com.jieli.jl_http.bean.ProductModel;

/**
 * 设备弹窗
 * <p>
 * PopDialogTask sets bleScanMessage and device, then adds this view to a window manager and keeps
 * that manager in the tag. The view draws them when attached and again on every connection change
 * while attached. Activated means showing: dismiss() and detaching clear it.
 */
public class DevicePopDialogView extends FrameLayout {
    /**
     * Public so the caller can set them before adding the view; refresh does nothing while
     * bleScanMessage is null.
     */
    public BleScanMessage bleScanMessage;
    public BluetoothDevice device;

    private final ViewProductMessageBinding mBinding;
    /**
     * Redraws on any device's connection change, not only this one's, so the buttons follow the
     * current state.
     */
    private final BTEventCallback mBTEventCallback = new BTEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            refresh();
        }
    };

    public DevicePopDialogView(Context context) {
        super(context);
        // Inflates the whole fast-connect layout into this frame but keeps a binding only to its
        // product-message part.
        mBinding = DialogFastConnectEdrBinding.inflate(LayoutInflater.from(context), this, true).fastConnectDialogLayout;
        mBinding.productMessageClose.setOnClickListener(v -> dismiss());
        // The handler is built at click time, so it uses the device and message set after
        // construction.
        mBinding.productMessageConnectBtn.setOnClickListener(v -> new ClickActionHandler(device, bleScanMessage).connect());
        mBinding.productMessageCheckTv.setOnClickListener(v -> {
            new ClickActionHandler(device, bleScanMessage).info(getContext());
            dismiss();
        });
        mBinding.productMessageFinishTv.setOnClickListener(v -> {
            new ClickActionHandler(device, bleScanMessage).finish(getContext());
            dismiss();
        });
    }

    /**
     * Removes the view from the window manager kept in its tag.
     */
    public void dismiss() {
        // The tag is the manager the view was added to; clearing it after removal makes a second
        // dismiss only reset activation.
        WindowManager manager = (WindowManager) getTag();
        if (manager != null) {
            // removeViewImmediate runs onDetachedFromWindow before returning, so the Bluetooth
            // callback is already unregistered when dismiss ends.
            manager.removeViewImmediate(this);
            setTag(null);
        }
        setActivated(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach instead of in the constructor limits callbacks to the time the
        // view is in a window.
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback);
        setActivated(false);
    }

    private void refresh() {
        // Read once into a local, so the whole pass uses one message even if the field is replaced
        // meanwhile.
        BleScanMessage msg = bleScanMessage;
        if (msg == null) return;
        mBinding.productMessageTitle.setText(UIHelper.getDevName(device));
        // The connect button and the finish layout swap places, e.g. a connected device hides
        // connect and shows finish.
        boolean connected = BluetoothHelper.getInstance().isConnectedDevice(device);
        mBinding.productMessageConnectBtn.setVisibility(connected ? GONE : VISIBLE);
        mBinding.productMessageFinishLayout.setVisibility(connected ? VISIBLE : GONE);

        // Earbuds show left, right and case, each only with a battery figure; other devices show
        // one product picture.
        DialogDevicePopContentViewBinding content = mBinding.ibContentBack1;
        // Example: earbuds with left 80, right 0 and case 50 show the left and case slots and hide
        // the right and logo slots; any other device type shows only the logo slot.
        boolean headset = ProductUtil.isHeadsetByDeviceType(msg.getDeviceType());
        DefaultResFactory.DefaultRes res = DefaultResFactory.createByDeviceType(msg.getDeviceType());
        updateProduct(content.ivProduct1, content.itemProductQuantity1, headset && msg.getLeftDeviceQuantity() > 0,
                ProductModel.MODEL_DEVICE_LEFT, res.getLeftImg(), msg.getLeftDeviceQuantity());
        updateProduct(content.ivProduct2, content.itemProductQuantity2, headset && msg.getRightDeviceQuantity() > 0,
                ProductModel.MODEL_DEVICE_RIGHT, res.getRightImg(), msg.getRightDeviceQuantity());
        updateProduct(content.ivProduct3, content.itemProductQuantity3, headset && msg.getChargingBinQuantity() > 0,
                ProductModel.MODEL_CHARGING_BIN, res.getBinImg(), msg.getChargingBinQuantity());
        updateProduct(content.ivProduct4, content.itemProductQuantity4, !headset,
                ProductModel.MODEL_PRODUCT_LOGO, res.getLogoImg(), msg.getLeftDeviceQuantity());
    }

    /**
     * Shows the cloud picture of the product (the default one until it loads, or when there is
     * none) and the battery figure, which is hidden when 0 or less.
     */
    private void updateProduct(ImageView ivProduct, TextView tvQuantity, boolean show, ProductModel model, int def, int quantity) {
        // Visibility is set before the early return, so slots hidden by this refresh are cleared
        // even if an earlier one showed them.
        ivProduct.setVisibility(show ? VISIBLE : GONE);
        tvQuantity.setVisibility(show && quantity > 0 ? VISIBLE : GONE);
        if (!show) return;
        // Figures above 100 are capped, e.g. 120 is shown as "100%".
        tvQuantity.setText(Math.min(quantity, 100) + "%");
        BleScanMessage msg = bleScanMessage;
        // getProductUrl takes uid, pid, vid in that order; the model's value selects the picture
        // entry.
        String url = ProductCacheManager.getInstance().getProductUrl(msg.getUid(), msg.getPid(), msg.getVid(), model.getValue());
        if (TextUtils.isEmpty(url)) {
            ivProduct.setImageResource(def);
        } else {
            // The default image shows until the download finishes; the application context ties
            // the load to the app rather than to this view's context.
            Glide.with(getContext().getApplicationContext()).load(url).placeholder(def).into(ivProduct);
        }
    }
}

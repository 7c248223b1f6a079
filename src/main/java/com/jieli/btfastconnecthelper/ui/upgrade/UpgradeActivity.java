/*
 * Shows the device's firmware version and drives the update screen by rendering each UpgradeState
 * that UpgradeViewModel publishes. The view model is created through its factory. Its state
 * LiveData feeds handleUpgradeState, which switches between the status group and the download
 * progress group and opens the description, progress and result dialogs. Taps on the status text
 * call back into dealWithOtaState, so the view model picks the next step from its current state.
 * The activity closes itself when the connection observer reports a status other than 1 while no
 * OTA is running, or when the result dialog is confirmed.
 */
package com.jieli.btfastconnecthelper.ui.upgrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DeviceInfo;
import com.jieli.btfastconnecthelper.data.model.viewmodel.UpgradeState;
import com.jieli.btfastconnecthelper.databinding.ActivityUpgradeBinding;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog.DevicePopDialogFilter;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.btfastconnecthelper.ui.widget.NotifyDialog;
import com.jieli.btfastconnecthelper.ui.widget.UpgradeProgressDialog;
import com.jieli.btfastconnecthelper.util.TimeFormat;

import java.util.Locale;

public class UpgradeActivity extends BaseActivity implements DevicePopDialogFilter.IgnoreFilter {
    private ActivityUpgradeBinding mBinding;
    private UpgradeViewModel mViewModel;
    private UpgradeProgressDialog upgradeProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUpgradeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.rlUpgradeTopbar.topLeftView.setImageResource(R.drawable.ic_back);
        mBinding.rlUpgradeTopbar.topLeftView.setOnClickListener(v -> finish());
        mBinding.rlUpgradeTopbar.topCenterTv.setText(R.string.firmware_update);

        // Stays disabled until the first IDLE or PREPARE state enables it, so taps made before any
        // state arrives do nothing.
        mBinding.tvUpgradeState.setEnabled(false);
        mBinding.tvUpgradeState.setOnClickListener(v -> mViewModel.dealWithOtaState());

        mBinding.tvUpgradeNewVersion.setOnClickListener(v -> {
            // Reopens the release notes only while a new version is offered: the label must hold
            // text and the current state must be PREPARE with a server message. In every other
            // state the tap is ignored.
            if (!TextUtils.isEmpty(mBinding.tvUpgradeNewVersion.getText())
                    && mViewModel.mUpgradeStateMLD.getValue() != null
                    && mViewModel.mUpgradeStateMLD.getValue().getState() == UpgradeState.STATE_PREPARE
                    && mViewModel.mUpgradeStateMLD.getValue().getOtaMessage() != null) {
                showUpgradeDescDialog(getString(R.string.found_new_version, mViewModel.mUpgradeStateMLD.getValue().getOtaMessage().getVersion()),
                        mViewModel.mUpgradeStateMLD.getValue().getOtaMessage().getExplain());
            }
        });
        // The factory passes this activity as the Context that the view model uses to build its
        // OTAManager.
        mViewModel = new ViewModelProvider(this, new UpgradeViewModel.UpgradeVMFactory(this))
                .get(UpgradeViewModel.class);
        mViewModel.mUpgradeStateMLD.observe(this, state -> runOnUiThread(() -> handleUpgradeState(state)));
        mViewModel.mDevConnectionMLD.observe(this, devConnection -> {
            // A status other than 1 closes the screen, unless the OTA manager reports an update in
            // progress, so a running update keeps its screen.
            if (devConnection.getStatus() != 1 && !mViewModel.isOTA()) {
                finish();
            }
        });

        DeviceInfo deviceInfo = mViewModel.getDeviceInfo();
        // Without a connection or device info there is no version to show, so the screen closes
        // before the version label is set.
        if (!mViewModel.isConnected() || deviceInfo == null) {
            finish();
            return;
        }

        mBinding.tvUpgradeDevVersionValue.setText(deviceInfo.getVersionName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added on start but removed only in onDestroy, so the filter stays registered while the
        // activity is stopped but not yet destroyed.
        DevicePopDialogFilter.getInstance().addIgnoreFilter(this);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is torn down, and its reference is dropped,
        // so any later show builds a new dialog.
        dismissUpgradeProgressDialog();
        super.onDestroy();
        DevicePopDialogFilter.getInstance().removeIgnoreFilter(this);
    }

    @Override
    public boolean shouldIgnore(BleScanMessage bleScanMessage) {
        // Returns true for every scan message, so while this activity is registered it asks
        // DevicePopDialogFilter to ignore all of them.
        return true;
    }

    /**
     * Maps each state to the views. States without a case, such as STATE_UPGRADE, leave the screen
     * as it is.
     */
    private void handleUpgradeState(UpgradeState state) {
        int otaState = state.getState();
        switch (otaState) {
            case UpgradeState.STATE_IDLE:
                mBinding.groupUpgradeProgress.setVisibility(View.GONE);
                mBinding.groupUpgradeState.setVisibility(View.VISIBLE);
                mBinding.tvUpgradeState.setText(getString(R.string.check_update));
                mBinding.tvUpgradeState.setEnabled(true);
                // The view model publishes IDLE with OTA_RES_SUCCESS when the server version is
                // not newer, so that case reads as already the latest. Any other IDLE state clears
                // the label.
                if (state.getOtaResult() == UpgradeState.OTA_RES_SUCCESS) {
                    mBinding.tvUpgradeNewVersion.setText(R.string.latest_version);
                } else {
                    mBinding.tvUpgradeNewVersion.setText("");
                }
                break;
            case UpgradeState.STATE_PREPARE:
                // A missing server message falls back to a fixed version string in the label.
                String newVersion = getString(R.string.found_new_version, state.getOtaMessage() != null ? state.getOtaMessage().getVersion() : "V_0.0.0.0");
                mBinding.tvUpgradeNewVersion.setText(newVersion);
                mBinding.tvUpgradeState.setText(getString(R.string.upgrade_tips));
                mBinding.tvUpgradeState.setEnabled(true);

                String desc = null;
                if (state.getOtaMessage() != null) {
                    desc = state.getOtaMessage().getExplain();
                }
                // Empty or missing release notes are replaced by a fixed text, so the dialog
                // always has a message. The dialog opens every time a PREPARE state is delivered.
                if (TextUtils.isEmpty(desc)) {
                    desc = "测试OTA功能";
                }
                showUpgradeDescDialog(newVersion, desc);
                break;
            case UpgradeState.STATE_DOWNLOAD:
                mBinding.groupUpgradeState.setVisibility(View.GONE);
                mBinding.groupUpgradeProgress.setVisibility(View.VISIBLE);
                // Download progress is floored and capped at 100 for both the bar and the
                // percentage text, e.g. 57.9 gives 57 and "57%".
                int downloadProgress = getProgress(state.getProgress());
                mBinding.pbUpgradeDownload.setProgress(downloadProgress);
                mBinding.tvUpgradeDownloadProgress.setText(String.format(Locale.getDefault(), "%d%%", downloadProgress));
                break;
            case UpgradeState.STATE_OTA_START:
                mBinding.groupUpgradeProgress.setVisibility(View.GONE);
                mBinding.groupUpgradeState.setVisibility(View.VISIBLE);
                mBinding.tvUpgradeState.setText(R.string.upgrade_prepare);
                mBinding.tvUpgradeState.setEnabled(false);
                break;
            case UpgradeState.STATE_OTA_WORKING:
                mBinding.tvUpgradeState.setText(R.string.upgrading_tips);
                mBinding.tvUpgradeState.setEnabled(false);
                String progressValue = getProgressValue(state.getProgress());
                // The OTA type picks the text: OTA_TYPE_FIRMWARE uses the update string and any
                // other type uses the prepare string. Both carry the percentage and the elapsed
                // time.
                showUpgradeProgressDialog(state.getOtaType() == UpgradeState.OTA_TYPE_FIRMWARE ? getString(R.string.upgrade_progress_update, progressValue)
                        : getString(R.string.upgrade_progress_prepare, progressValue), getProgress(state.getProgress()));
                break;
            case UpgradeState.STATE_OTA_END:
                dismissUpgradeProgressDialog();
                // Starts as the failure text. Only OTA_RES_SUCCESS or OTA_RES_CANCEL replace it,
                // so any other result reads as failed.
                String result = getString(R.string.upgrade_failed);
                switch (state.getOtaResult()) {
                    case UpgradeState.OTA_RES_SUCCESS:
                        result = getString(R.string.upgrade_success);
                        break;
                    case UpgradeState.OTA_RES_CANCEL:
                        result = getString(R.string.upgrade_cancel);
                        break;
                    default:
                        break;
                }
                mBinding.tvUpgradeState.setText(result);
                mBinding.tvUpgradeState.setEnabled(false);
                // Only a failed result with a non-empty message has that message appended, giving
                // the failure text, then ", \t", then the message.
                showUpgradeResultDialog(state.getOtaResult() == UpgradeState.OTA_RES_FAILED && !TextUtils.isEmpty(state.getMessage()) ?
                        result + ", " + "\t" + state.getMessage() : result);
                break;
        }
    }

    private String getProgressValue(float progress) {
        // One decimal place followed by the OTA manager's total time as formatted by TimeFormat,
        // e.g. 42.5 gives "42.5 %", a space, and then the time.
        String progressStr = String.format(Locale.getDefault(), "%.1f %%", progress);
        String otaTime = TimeFormat.getHHMMSSFormatValue((int) mViewModel.getOtaTotalTime());
        return progressStr + " " + otaTime;
    }

    private int getProgress(float progress) {
        // Floors the value, then caps it at 100: 99.7 gives 99 and 100.4 gives 100. Values below
        // zero are not raised.
        int value = (int) Math.floor(progress);
        return value > 100 ? 100 : value;
    }

    private void showUpgradeProgressDialog(String progressText, int progress) {
        // Nothing is shown once the activity is finishing or destroyed. The same guard sits in
        // front of every dialog here.
        if (isDestroyed() || isFinishing()) return;
        // The dialog is built once with the first text and progress, and later calls reuse it.
        if (upgradeProgressDialog == null) {
            upgradeProgressDialog = new UpgradeProgressDialog.Builder()
                    .setWidth(1.0f)
                    .setProgressText(progressText)
                    .setProgress(progress)
                    .create();
        }
        // A dialog that is not yet on screen is shown. One that is already showing is updated in
        // place through its builder, so repeated WORKING states do not stack dialogs.
        if (!upgradeProgressDialog.isShow()) {
            upgradeProgressDialog.show(getSupportFragmentManager(), "upgrade_progress");
        } else {
            upgradeProgressDialog.updateView
                    (upgradeProgressDialog.getBuilder().setProgressText(progressText)
                            .setProgress(progress));
        }
    }

    private void dismissUpgradeProgressDialog() {
        if (upgradeProgressDialog != null) {
            if (upgradeProgressDialog.isShow()) {
                upgradeProgressDialog.dismiss();
            }
            upgradeProgressDialog = null;
        }
    }

    private void showUpgradeDescDialog(String title, String desc) {
        if (isDestroyed() || isFinishing()) return;
        // Cancelable and has a close button. A new dialog is created on every call under the same
        // tag.
        new NotifyDialog.Builder()
                .setWidth(1.0f)
                .setCancel(true)
                .setTitle(title)
                .setMessage(desc)
                .setHasCloseBtn(true)
                .create()
                .show(getSupportFragmentManager(), "upgrade_desc");
    }

    private void showUpgradeResultDialog(String content) {
        if (isDestroyed() || isFinishing()) return;
        // Not cancelable, so the only way out is the left button, which dismisses the dialog and
        // closes the activity.
        new NotifyDialog.Builder()
                .setWidth(1.0f)
                .setCancel(false)
                .setMessage(content)
                .setMessageColor(getResources().getColor(R.color.black_434343))
                .setMessageGravity(Gravity.CENTER)
                .setLeftText(getString(R.string.it_is_ok))
                .setLeftTextColor(getResources().getColor(R.color.upgrade_activity_pb_text))
                .setLeftClickListener(((dialog, view) -> {
                    dialog.dismiss();
                    finish();
                }))
                .create()
                .show(getSupportFragmentManager(), "upgrade_result");
    }
}

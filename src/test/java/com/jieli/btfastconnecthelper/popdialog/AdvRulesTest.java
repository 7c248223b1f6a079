/*
 * Checks the pure rules behind the pop-up and the battery display, with no device or screen
 * involved. One fixed advertisement parameter is converted to scan messages and battery responses
 * through both UIHelper and ProductUtil, and every route must give the same battery string.
 * Merging a new response into an old one is checked for which fields it replaces. Each device-type
 * rule is tabulated over types 0 to 8 as a string of ones and zeros, so one assertion pins the
 * whole table.
 */
package com.jieli.btfastconnecthelper.popdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.DefaultResFactory;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog.ProductUtil;
import com.jieli.btfastconnecthelper.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntPredicate;

/** The rules the pop-up and the battery display read advertisements by. */
@RunWith(RobolectricTestRunner.class)
public class AdvRulesTest {

    /**
     * Builds a fresh parameter on every call, so a test that changes one field (such as the right
     * quantity) never alters the baseline the others compare against. It has left charging and
     * device charging set, and right charging unset.
     */
    private static NotifyAdvInfoParam param() {
        return (NotifyAdvInfoParam) new NotifyAdvInfoParam().setSeq(5).setAction(2).setVid(1494).setUid(1).setPid(17)
                .setEdrAddr("10:00:00:00:00:A2").setDeviceType(2).setVersion(1).setLeftDeviceQuantity(80)
                .setLeftCharging(true).setRightDeviceQuantity(70).setChargingBinQuantity(60).setDeviceCharging(true);
    }

    /**
     * Formats ids and batteries as "vid/uid/pid left right bin", with a "+" after each charging
     * level. The baseline gives "1494/1/17 80+ 70 60+": left and device charging, right not.
     */
    private static String battery(ADVInfoResponse r) {
        return r.getVid() + "/" + r.getUid() + "/" + r.getPid() + " " + r.getLeftDeviceQuantity() + (r.isLeftCharging() ? "+ " : " ")
                + r.getRightDeviceQuantity() + (r.isRightCharging() ? "+ " : " ") + r.getChargingBinQuantity() + (r.isDeviceCharging() ? "+" : "");
    }

    /**
     * Tests types 0 to 8 in order and writes 1 or 0 for each. In "001010000", for example, only
     * types 2 and 4 pass.
     */
    private static String types(IntPredicate rule) {
        StringBuilder sb = new StringBuilder();
        for (int t = 0; t <= 8; t++) sb.append(rule.test(t) ? 1 : 0);
        return sb.toString();
    }

    @Test
    public void conversionsCarryTheAdvertisement() {
        BleScanMessage msg = UIHelper.convertBleScanMsgFromNotifyADVInfo(param());
        BleScanMessage msg2 = ProductUtil.convertBleScanMsgFromNotifyAdvInfoParam(param());
        // Each converter's message must compare equal to the parameter it came from, using that
        // class's own compare method.
        assertTrue(UIHelper.compareBleScanMessage(msg, param()) && ProductUtil.compareBleScanMessage(msg2, param()));
        assertEquals("5 2 1", msg.getSeq() + " " + msg.getAction() + " " + msg2.getVersion());
        // A one-point change in the right battery level (70 to 69) is enough to make the
        // comparison fail.
        assertFalse(UIHelper.compareBleScanMessage(msg, param().setRightDeviceQuantity(69)));
        // A null EDR address in the parameter still compares equal, so a missing address does not
        // count as a difference.
        assertTrue(UIHelper.compareBleScanMessage(msg, param().setEdrAddr(null)));
        // Two nulls compare unequal, not equal.
        assertFalse(ProductUtil.compareBleScanMessage(null, null));
        for (ADVInfoResponse r : new ADVInfoResponse[]{UIHelper.convertADVInfoFromBleScanMessage(msg),
                UIHelper.convertADVInfoFromNotifyADVInfo(param()), ProductUtil.convertADVInfoFromNotifyAdvInfoParam(param())}) {
            // All three routes, including the one through the scan message, keep the ids and all
            // three levels with their charging flags.
            assertEquals("1494/1/17 80+ 70 60+", battery(r));
        }
        // A null scan message gives a null response rather than an exception.
        assertNull(UIHelper.convertADVInfoFromBleScanMessage(null));
    }

    @Test
    public void mergeTakesNewBatteriesAndKeepsTheRest() {
        // The source keeps a name that the update never sets, so the merge can be checked for
        // keeping fields outside the battery group.
        ADVInfoResponse source = UIHelper.convertADVInfoFromNotifyADVInfo(param());
        source.setDeviceName("Buds A");
        ADVInfoResponse update = UIHelper.convertADVInfoFromNotifyADVInfo((NotifyAdvInfoParam) new NotifyAdvInfoParam()
                .setPid(99).setLeftDeviceQuantity(10).setRightCharging(true));
        // The merge writes into the source and returns that same object.
        assertSame(source, UIHelper.mergeADVInfo(source, update));
        // All battery values come from the update, defaults included (bin 0, left not charging),
        // while the ids stay 1494/1/17 and pid 99 is ignored.
        assertEquals("1494/1/17 10 0+ 0", battery(source));
        assertEquals("Buds A", source.getDeviceName());
        // A null on either side returns the other argument unchanged.
        assertSame(update, UIHelper.mergeADVInfo(null, update));
        assertSame(source, UIHelper.mergeADVInfo(source, null));
    }

    @Test
    public void typeRules() {
        // TWS commands are allowed for types 2 to 7 only.
        assertEquals("001111110", types(UIHelper::isCanUseTwsCmd));
        assertEquals("001010000", types(UIHelper::isHeadsetType));
        // The two headset rules differ: UIHelper accepts types 2 and 4, while ProductUtil accepts
        // types 2 and 3.
        assertEquals("001100000", types(ProductUtil::isHeadsetByDeviceType));
        // Only type 0 gets its own left image; every other type falls back to the default left
        // headset image.
        assertEquals("100000000", types(t -> DefaultResFactory.createByDeviceType(t).getLeftImg() != R.drawable.ic_default_left_headset));
        assertEquals(R.drawable.ic_default_product_design, DefaultResFactory.createByDeviceType(0).getBinImg());
        // The SDK-type factory uses the product-design logo for types 0, 1, 3, 5, 6 and 8, and a
        // different logo for 2, 4 and 7.
        assertEquals("110101101", types(t -> DefaultResFactory.createBySdkType(t).getLogoImg() == R.drawable.ic_default_product_design));
        // SDK type 2 is one of the types with a different logo, yet its right and bin images are
        // still the default headset and charging-bin images.
        DefaultResFactory.DefaultRes headset = DefaultResFactory.createBySdkType(2);
        assertEquals(R.drawable.ic_default_right_headset, headset.getRightImg());
        assertEquals(R.drawable.ic_default_charging_bin, headset.getBinImg());
    }
}

/*
 * Chooses the default drawable resource ids shown for a product, by mapping an int type code to
 * one of two DefaultRes implementations. A headset set has separate images for left, right, both,
 * logo and charging case, while a sound box set reuses one product image and has no double image.
 * Callers pick a set by device type or by SDK type.
 */
package com.jieli.btfastconnecthelper.tool.bluetooth.product;

import com.jieli.btfastconnecthelper.R;

/**
 * 产品默认资源
 */
public class DefaultResFactory {

    /**
     * Only device type 0 yields the sound box set; every other value, including negatives, falls
     * to the headset set.
     */
    public static DefaultRes createByDeviceType(int deviceType) {
        switch (deviceType) {
            case 0:
                return new SoundBoxDefaultResImpl();
            default:
                return new HeadsetDefaultResImpl();
        }
    }

    /**
     * SDK types 0, 1, 3, 5, 6 and 8 yield the sound box set; for example, 2 or 4 falls to the
     * headset set.
     */
    public static DefaultRes createBySdkType(int sdkType) {
        switch (sdkType) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 6:
            case 8:
                return new SoundBoxDefaultResImpl();
            default:
                return new HeadsetDefaultResImpl();
        }
    }

    /**
     * Each getter returns an Android drawable resource id.
     */
    public interface DefaultRes {
        int getRightImg();

        int getDoubleImg();

        int getLeftImg();

        int getLogoImg();

        int getBinImg();

    }

    private static class HeadsetDefaultResImpl implements DefaultRes {

        @Override
        public int getRightImg() {
            return R.drawable.ic_default_right_headset;
        }

        @Override
        public int getDoubleImg() {
            return R.drawable.ic_default_double_headset;
        }

        @Override
        public int getLeftImg() {
            return R.drawable.ic_default_left_headset;
        }

        @Override
        public int getLogoImg() {
            return R.drawable.ic_default_headset_logo;
        }

        @Override
        public int getBinImg() {
            return R.drawable.ic_default_charging_bin;
        }
    }

    private static class SoundBoxDefaultResImpl implements DefaultRes {

        @Override
        public int getRightImg() {
            // Right, logo and bin images all delegate to getLeftImg, so changing that one id
            // changes all four.
            return getLeftImg();
        }

        @Override
        public int getDoubleImg() {
            // Android never assigns 0 as a resource id, so callers get no double image for a sound
            // box.
            return 0;
        }

        @Override
        public int getLeftImg() {
            return R.drawable.ic_default_product_design;
        }

        @Override
        public int getLogoImg() {
            return getLeftImg();
        }

        @Override
        public int getBinImg() {
            return getLeftImg();
        }
    }
}

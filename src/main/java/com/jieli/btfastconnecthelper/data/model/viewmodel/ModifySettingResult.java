/*
 * Specialises BaseOpResult for setting changes. The constructor sets only the code, and the
 * ModifyResult payload stays null until setResponse is called.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

import java.util.Arrays;

/**
 * Result of a device setting change. On success the payload echoes the function and its data.
 */
public class ModifySettingResult extends BaseOpResult<ModifySettingResult.ModifyResult> {

    public ModifySettingResult(int code) {
        setCode(code);
    }

    /**
     * The changed function and the bytes it was set to.
     */
    public static class ModifyResult {
        private int function;
        /**
         * Kept by reference; toString prints it element by element, for example [1, 2].
         */
        private byte[] data;

        public int getFunction() {
            return function;
        }

        /**
         * function and data are set separately, so a result is complete only once both setters
         * have run.
         */
        public void setFunction(int function) {
            this.function = function;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "ModifyResult{" +
                    "function=" + function +
                    ", data=" + Arrays.toString(data) +
                    '}';
        }
    }
}

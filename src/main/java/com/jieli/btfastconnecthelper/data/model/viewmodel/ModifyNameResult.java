/*
 * Op result typed to String; construction records only the status code through the inherited
 * setCode.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

public class ModifyNameResult extends BaseOpResult<String> {
    public ModifyNameResult(int code) {
        setCode(code);
    }
}

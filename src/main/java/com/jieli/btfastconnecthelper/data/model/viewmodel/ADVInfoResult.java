/*
 * Op result typed to ADVInfoResponse; construction records only the status code through the
 * inherited setCode.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;

public class ADVInfoResult extends BaseOpResult<ADVInfoResponse> {
    public ADVInfoResult(int code) {
        setCode(code);
    }
}

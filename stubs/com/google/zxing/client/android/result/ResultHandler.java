// Stand-in for the Barcode Scanner app's ResultHandler (com.google.zxing.client.android.result),
// which no registry serves: the readable contents of a decoded barcode, parsed by zxing core.
package com.google.zxing.client.android.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public class ResultHandler {
    private final ParsedResult result;

    public ResultHandler(Result rawResult) {
        this.result = ResultParser.parseResult(rawResult);
    }

    public CharSequence getDisplayContents() {
        return result.getDisplayResult().replace("\r", "");
    }
}

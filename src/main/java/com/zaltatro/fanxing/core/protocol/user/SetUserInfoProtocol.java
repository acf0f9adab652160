/*
 * Posts a partial profile update that includes only the fields the caller actually supplied, and
 * posts it even when nothing was supplied.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.common.validate.StringValidate;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetUserInfoProtocol extends BaseProtocol {
    public SetUserInfoProtocol(Context context) {
        super(context);
    }

    public final void setUserInfo(String nickName, String userLogo, Integer sex, String location, ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each field is added only when present, so a null or empty argument is absent from
            // the body. With every argument empty the body is {}.
            if (!StringValidate.isEmpty(nickName)) {
                jsonObject.put("nickName", nickName);
            }
            if (!StringValidate.isEmpty(userLogo)) {
                jsonObject.put("userLogo", userLogo);
            }
            // sex is sent only when it is between 0 and 2 inclusive. For example, 3 or -1 is
            // dropped without any error.
            if (sex != null && sex.intValue() >= 0 && sex.intValue() <= 2) {
                jsonObject.put("sex", sex);
            }
            if (!StringValidate.isEmpty(location)) {
                jsonObject.put("location", location);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if a put failed, posting whatever fields were added before the exception.
        post("/user/setUserInfo", jsonObject, callback);
    }
}

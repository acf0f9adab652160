/*
 * Parses a JSON object response into one entity and hands it to deliverItem; empty bodies and
 * parse errors go to onFailure with "数据异常". The target type is the class from getEntityClass, or
 * when that is null, the type argument on the runtime class's direct superclass.
 */
package com.zaltatro.fanxing.core.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ObjectProtocol<T extends ProtocolEntity> extends ResponseCallback {

    public abstract void deliverItem(T t);

    /**
     * Returning null selects the reflective path; override it when the runtime class's direct
     * superclass carries no type argument.
     */
    public Class<T> getEntityClass() {
        return null;
    }

    @Override
    public final void onSuccess(String arg0){
        if (!TextUtils.isEmpty(arg0)) {
            Gson gson = new Gson();
            T t = null;
            try {
                Class<T> cls = getEntityClass();
                if (cls == null) {
                    Type type = getClass().getGenericSuperclass();
                    if (type instanceof Class) {
                        throw new RuntimeException("Missing type parameter.");
                    }
                    type = ((ParameterizedType) type).getActualTypeArguments()[0];
                    t = gson.fromJson(arg0, type);
                } else {
                    t = gson.fromJson(arg0, cls);
                }
            } catch (Exception e) {
                onFailure(null, "数据异常");
                return;
            }
            // Outside the try, so errors from deliverItem propagate to the caller.
            deliverItem(t);
        } else {
            onFailure(null, "数据异常");
        }
    }

}

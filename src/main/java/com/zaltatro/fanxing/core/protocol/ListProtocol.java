/*
 * Parses a JSON array response into a list of entities and hands it to deliverList, or reports
 * "数据异常" through onFailure for an empty body or any parse error. The element type is read from the
 * type argument on the runtime class's direct superclass, so the caller's subclass must extend
 * ListProtocol with a concrete type, as an anonymous subclass does.
 */
package com.zaltatro.fanxing.core.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public abstract class ListProtocol<T extends ProtocolEntity> extends ResponseCallback {

    public abstract void deliverList(List<T> list);

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String arg0) {
        if (!TextUtils.isEmpty(arg0)) {
            Gson gson = new Gson();
            List<T> list = null;
            Type type = null;
            JSONArray array = null;
            try {
                type = getClass().getGenericSuperclass();
                // A subclass that extends ListProtocol without a type argument has a plain Class
                // as its superclass, which leaves no element type to read.
                if (type instanceof Class) {
                    throw new RuntimeException("Missing type parameter.");
                }
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
                array = new JSONArray(arg0);
                list = new ArrayList<T>(array
                        .length());
                for (int index = 0; index < array.length(); index++) {
                    // Each element is turned back into text and parsed on its own with the
                    // reflected element type.
                    list.add(gson.fromJson(array.getJSONObject(index)
                            .toString(), type));
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(null, "数据异常");
                return;
            }
            // Called outside the try, so an exception thrown by deliverList is not turned into
            // onFailure.
            deliverList(list);
        } else {
            onFailure(null, "数据异常");
        }
    }

}

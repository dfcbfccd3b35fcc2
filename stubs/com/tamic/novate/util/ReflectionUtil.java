// Stand-in for the Novate HTTP client (com.tamic.novate): reads a callback's type arguments.
package com.tamic.novate.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectionUtil {

    public static Type[] getParameterizedTypes(Object object) {
        if (object == null) {
            return null;
        }
        Type superclass = object.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments();
        }
        for (Type type : object.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments();
            }
        }
        return null;
    }
}

package com.app.commonlibrary.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonUtil {

    /**
     * Captures a generic type: {@code new JsonUtil.TypeToken<List<X>>() {}.getType()} gives the
     * Type of {@code List<X>}.
     */
    public abstract static class TypeToken<T> {
        private final Type mType;

        protected TypeToken() {
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public Type getType() {
            return mType;
        }
    }
}

package com.zalronia.tanker.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    /**
     * Instantiates the type argument at index of the owner's generic superclass with its no-arg
     * constructor, e.g. the presenter P of {@code LoginActivity extends BaseDialogActivity<LoginPresenter>}.
     * Throws if the superclass is raw or the argument is not a concrete class.
     */
    public static Object createInstance(Object owner, int index) throws Exception {
        Type superclass = owner.getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException(owner.getClass().getName() + " has no type arguments");
        }
        Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[index];
        if (argument instanceof ParameterizedType) {
            argument = ((ParameterizedType) argument).getRawType();
        }
        if (!(argument instanceof Class)) {
            throw new IllegalArgumentException(argument + " is not a class");
        }
        return ((Class<?>) argument).newInstance();
    }
}

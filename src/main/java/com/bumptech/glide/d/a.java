/*
 * Keeps an ordered registry of class-to-value entries and, on lookup, returns the value of the
 * earliest registered class that is assignable from the queried class. Registration only appends,
 * so earlier entries win when several match. Both methods lock the instance, so adds and lookups
 * are serialized.
 */
package com.bumptech.glide.d;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final List<a_2<?>> a = new ArrayList<>();

    // Returns the value of the first entry whose class is assignable from the given class.
    @Nullable
    public synchronized <T> com.bumptech.glide.load.a_2<T> a(Class<T> dataClass) {
        com.bumptech.glide.load.a_2 result;
        for (a_2<?> entry : a) {
            if (entry.a(dataClass)) {
                result = entry.a;
                return result;
            }
        }
        // Reached on an empty registry or when no registered class is a supertype of the query.
        result = null;
        return result;
    }

    public synchronized <T> void a(Class<T> dataClass, com.bumptech.glide.load.a_2<T> value) {
        a.add(new a_2<>(dataClass, value));
    }

    private static final class a_2<T> {
        private final Class<T> b;
        final com.bumptech.glide.load.a_2<T> a;

        a_2(Class<T> dataClass, com.bumptech.glide.load.a_2<T> value) {
            this.b = dataClass;
            a = value;
        }

        boolean a(Class<?> other) {
            // A superclass entry matches a subclass query; for example, an entry for Object
            // matches every class.
            return b.isAssignableFrom(other);
        }
    }
}

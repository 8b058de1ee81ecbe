/*
 * Keeps an append-only list of class-to-value entries and resolves a queried class to the value of
 * the earliest entry whose class is the same as the query or a supertype of it. Both methods lock
 * the instance, so registration and lookup never interleave.
 */
package com.bumptech.glide.d;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.g;

import java.util.ArrayList;
import java.util.List;

public class f {
    private final List<a<?>> a = new ArrayList<>();

    public synchronized <Z> void a(Class<Z> resourceClass, g<Z> value) {
        a.add(new a<>(resourceClass, value));
    }

    // Returns the value of the first entry whose class is assignable from the given class.
    @Nullable
    public synchronized <Z> g<Z> a(Class<Z> resourceClass) {
        int size = a.size();
        g result;
        for (int i = 0; i < size; i++) {
            a<?> entry = a.get(i);
            if (entry.a(resourceClass)) {
                result = entry.a;
                return result;
            }
        }
        // Reached on an empty list or when no entry's class is assignable from the query.
        result = null;
        return result;
    }

    private static final class a<T> {
        private final Class<T> b;
        final g<T> a;

        a(Class<T> resourceClass, g<T> value) {
            this.b = resourceClass;
            a = value;
        }

        boolean a(Class<?> other) {
            // Matching uses isAssignableFrom, so an entry registered for an interface serves every
            // implementing class.
            return b.isAssignableFrom(other);
        }
    }
}

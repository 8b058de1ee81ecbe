/*
 * Single release hook that BasePresenter calls on models when a view detaches.
 */
package com.zalronia.tanker.base;

public interface Releasable {
    void dispose();
}

package com.zalronia.tanker.widget.timeselectionpicker.source;

/**
 * Interface for indexed data source
 *
 * @param <T> Data type
 */
public interface IndexedSource<T> {
    /**
     * Count of items that get(int) can be asked for.
     */
    int size();

    T get(int position);
}

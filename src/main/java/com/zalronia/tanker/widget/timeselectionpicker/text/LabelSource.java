package com.zalronia.tanker.widget.timeselectionpicker.text;

/**
 * Interface for labeled data source
 */
public interface LabelSource {
    /**
     * Text for this item; a CharSequence, so styled spans can be returned as well as plain
     * strings.
     */
    CharSequence getText();
}

/*
 * Reports either the loaded search car image data or an error given as a single string.
 */
package com.zalronia.tanker.business.home.callback;

import com.zalronia.tanker.request.resbean.SearchCarImg;

/**
 * Function:搜车
 */
public interface SearchCarCallback {
    void onSearchCarImgLoaded(SearchCarImg searchCarImg);

    void onSearchError(String str);
}

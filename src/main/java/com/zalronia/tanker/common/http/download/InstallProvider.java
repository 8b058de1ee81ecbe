/*
 * Subclass of the support-library FileProvider that adds no behaviour of its own.
 */
package com.zalronia.tanker.common.http.download;

import android.support.v4.content.FileProvider;

public class InstallProvider extends FileProvider {
}

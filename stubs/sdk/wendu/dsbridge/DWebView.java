// Stand-in for DSBridge's DWebView: a WebView whose JavaScript objects are registered by namespace.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Each object is added as a JavaScript interface under its namespace; its @JavascriptInterface
 * methods take (Object argument[, CompletionHandler]).
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        addJavascriptInterface(object, namespace == null ? "" : namespace);
    }
}

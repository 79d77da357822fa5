package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView (not served): a WebView whose pages call methods of the
 * objects added with addJavascriptObject. A page's script calls
 * {@code _dsbridge.call("namespace.method", argumentJson)}; the method of the object registered
 * under that namespace (none for the default one) is called with the argument and its String
 * return value goes back to the script.
 */
public class DWebView extends WebView {

    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argument) {
                return DWebView.this.call(method, argument);
            }
        }, "_dsbridge");
    }

    /** Registers the object's methods under the namespace; null is the default namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Only synchronous one-argument methods run, and their result returns as a bare string, null
     * on failure; DSBridge also runs asynchronous methods with a CompletionHandler and wraps
     * results in JSON.
     */
    private String call(String name, String argument) {
        int dot = name.lastIndexOf('.');
        Object object = objects.get(dot < 0 ? "" : name.substring(0, dot));
        String methodName = name.substring(dot + 1);
        if (object == null) {
            return null;
        }
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == 1
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    return String.valueOf(method.invoke(object, argument));
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}

/*
 * Stand-in for the ShareSDK share-outcome listener (cn.sharesdk.framework.PlatformActionListener),
 * which is not served. Platform.share reports to it on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);
}

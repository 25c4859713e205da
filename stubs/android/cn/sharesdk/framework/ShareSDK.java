/*
 * Stand-in for the ShareSDK entry point (cn.sharesdk.framework.ShareSDK), which is not served.
 * A plain replacement with only the members the app calls: initSDK() sets up the list of platforms
 * for the application it is given, getPlatformList() hands it out (empty before initSDK). See Platform for what sharing does.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Platform[] platforms;

    public static synchronized void initSDK(Context context) {
        Context app = context.getApplicationContext();
        String[] names = {"Wechat", "WechatMoments", "QQ", "ShortMessage", "Email"};
        platforms = new Platform[names.length];
        for (int i = 0; i < names.length; i++) {
            platforms[i] = new Platform(app, names[i]);
        }
    }

    public static synchronized Platform[] getPlatformList() {
        return platforms == null ? new Platform[0] : platforms.clone();
    }
}

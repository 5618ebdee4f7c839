// Stand-in for the Umeng share SDK (com.umeng.socialize), a plain stand-in: the platforms' sign-in
// services are not rebuilt. getPlatformInfo completes at once with the profile fields the sign-in
// screen reads, made up from the platform and this device's Android id (a stable uid/openid per
// platform and device, a fresh access token per sign-in, a name from the platform and the id, no
// picture, the device's country as location); the sign-in is remembered until deleteOauth.
// isInstall checks whether the platform's own app is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Entry point for platform sign-in.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    /** Access token of each platform signed in to. */
    private final Map<SHARE_MEDIA, String> mTokens = new EnumMap<>(SHARE_MEDIA.class);
    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /**
     * Signs in to platform and hands its profile to listener.onComplete.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The Umeng SDK hands sign-in to the platform's app or web page and calls back later; here
        // onStart and onComplete both run on the caller's thread before this returns, onError and
        // onCancel never run, and activity is ignored.
        listener.onStart(platform);
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((platform.name() + ":" + androidId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        String name = platform.name().toLowerCase(Locale.US) + "_" + id.substring(0, 8);
        mTokens.put(platform, token);

        Map<String, String> data = new HashMap<>();
        switch (platform) {
            case SINA:
                data.put("uid", id);
                data.put("name", name);
                data.put("access_token", token);
                break;
            case FACEBOOK:
                data.put("uid", id);
                data.put("name", name);
                data.put("iconurl", "");
                data.put("accessToken", token);
                break;
            case TWITTER:
                data.put("uid", id);
                data.put("username", name);
                data.put("iconurl", "");
                data.put("location", Locale.getDefault().getDisplayCountry());
                data.put("access_token", token);
                break;
            default:
                data.put("openid", id);
                data.put("name", name);
                data.put("access_token", token);
                break;
        }
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return mTokens.containsKey(platform);
    }

    /**
     * Forgets the sign-in to platform.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Completes at once with an empty map, without contacting the platform, unlike the SDK's
        // revocation.
        listener.onStart(platform);
        mTokens.remove(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
    }

    /**
     * Whether the platform's own app is installed on the device.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String packageName;
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                packageName = "com.tencent.mm";
                break;
            case QQ:
            case QZONE:
                packageName = "com.tencent.mobileqq";
                break;
            case SINA:
                packageName = "com.sina.weibo";
                break;
            case FACEBOOK:
                packageName = "com.facebook.katana";
                break;
            case TWITTER:
                packageName = "com.twitter.android";
                break;
            default:
                return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sign-in here never leaves the app, so no result is waiting for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

// Stand-in for the Umeng share SDK (com.umeng.socialize), a plain stand-in: the share platforms the
// app's share dialogs and sign-in screen name.
package com.umeng.socialize.bean;

/**
 * Share and sign-in platforms.
 */
public enum SHARE_MEDIA {
    /**
     * Far fewer platforms than the SDK's enum.
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    FACEBOOK,
    TWITTER
}

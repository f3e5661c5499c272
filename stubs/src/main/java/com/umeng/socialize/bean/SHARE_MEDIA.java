// Stand-in for the UMeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize.bean;

/**
 * Share targets, each with the package of the client app that does the sharing.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    ALIPAY("com.eg.android.AlipayGphone");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** The package name of the client app for this target. */
    public String getClientPackage() {
        return clientPackage;
    }
}

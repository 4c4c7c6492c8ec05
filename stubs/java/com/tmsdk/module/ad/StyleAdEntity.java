/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk.module.ad;

/** One ad as the service serves it. */
public class StyleAdEntity {
    public String mUniqueKey;
    public String mPkgName;
    public String mDownloadUrl;
    public String mJumpUrl;
    public String mMainTitle;
    public String mSubTitle;
    public String mIconUrl;
    public String mVideoUrl;

    StyleAdEntity(String uniqueKey, String pkgName, String mainTitle, String subTitle) {
        mUniqueKey = uniqueKey;
        mPkgName = pkgName;
        mMainTitle = mainTitle;
        mSubTitle = subTitle;
    }

    @Override
    public String toString() {
        return "StyleAdEntity{" + mUniqueKey + ", " + mPkgName + ", " + mSubTitle + "}\n";
    }
}

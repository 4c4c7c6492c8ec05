package com.garrilix.yundong.Utils;

/**
 * The app's helpers; the device, package and log helpers come from the ad module's ToolUtil.
 */
public class ToolUtil extends com.tencent.tmsecure.ad.util.ToolUtil {
}

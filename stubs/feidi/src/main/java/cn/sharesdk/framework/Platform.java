package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (MobSDK, not served): a share target; the app only names the type in
 * its share callbacks.
 */
public abstract class Platform {
}

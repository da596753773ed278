// Stand-in for ShareSDK's Platform (MobSDK, not served).
package cn.sharesdk.framework;

/** A share target; the app only names the type in its share callbacks. */
public abstract class Platform {
}

// Stand-in for RongCloud IMKit's default extension module.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}

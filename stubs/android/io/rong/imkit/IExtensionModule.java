// Stand-in for RongCloud IMKit's extension module type (input-bar plugins); no members are used.
package io.rong.imkit;

public interface IExtensionModule {
}

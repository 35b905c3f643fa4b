package com.zaltevo.juecebao.thirdparty.rong;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The app's IM extension module; App puts it in place of the default module.
 */
public class SampleExtensionModule extends DefaultExtensionModule {
}

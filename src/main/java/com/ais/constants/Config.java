/*
 * Switches on the shared AISCommon Facebook-ad flag whenever init runs.
 */
package com.ais.constants;

import org.cocos2dx.lib.AISCommon;

public class Config {

    public static void init()
    {
        AISCommon.enableFacebookAd = true;
    }
}

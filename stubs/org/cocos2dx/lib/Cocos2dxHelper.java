// Stand-in for the Cocos2d-x engine's helper: the game reads these values from the engine's preferences file.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

    public static void setIntegerForKey(String key, int value)
    {
        Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}

// Stand-in for the Cocos2d-x engine's activity; the GL renderer and the native game are not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class Cocos2dxActivity extends Activity {

    public static Cocos2dxActivity me;
    private boolean enableVirtualButton = true;

    public static Context getContext()
    {
        return me;
    }

    public void setEnableVirtualButton(boolean value)
    {
        enableVirtualButton = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        me = this;
        if (!enableVirtualButton) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The window flag changes on the caller's thread here; the engine posts the change to its GL
     * view on the UI thread.
     */
    public void setKeepScreenOn(boolean value)
    {
        if (value) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

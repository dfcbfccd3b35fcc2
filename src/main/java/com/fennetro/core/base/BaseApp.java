/*
 * Application base that installs MultiDex when the base context attaches, then on creation stores
 * itself in the static context and sets Sketch to fetch images through HurlStacks.
 */
package com.fennetro.core.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.fennetro.core.net.HurlStacks;

import me.panpf.sketch.Sketch;

public class BaseApp extends MultiDexApplication {
    /**
     * Null until onCreate has run init.
     */
    public static Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public void init(){
        context = this;
        Sketch.with(this).getConfiguration().setHttpStack(new HurlStacks());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

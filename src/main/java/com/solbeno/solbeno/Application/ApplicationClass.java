package com.solbeno.solbeno.Application;

import android.app.Activity;
import android.app.Application;

/**
 * The app's Application. Screens record themselves as currentActivity when they resume.
 */
public class ApplicationClass extends Application {
    public static ApplicationClass instance;
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static ApplicationClass getInstance() {
        return instance;
    }
}

package com.norriren

import android.app.Application
import android.content.Context
import dagger.hilt.android.HiltAndroidApp
import org.osmdroid.config.Configuration

/**
 * Application class for Norriren.
 * 
 * Annotated with @HiltAndroidApp to enable Hilt dependency injection
 * throughout the application.
 */
@HiltAndroidApp(Application::class)
class NorrirenApplication : Hilt_NorrirenApplication() {
    
    /**
     * Runs before any activity starts, so the osmdroid settings and user agent are in place before
     * any map view is created.
     */
    override fun onCreate() {
        super.onCreate()
        
        // Configure OSMDroid
        Configuration.getInstance().load(
            this,
            getSharedPreferences("osmdroid", Context.MODE_PRIVATE)
        )
        
        // Identify map tile requests with the package name
        Configuration.getInstance().userAgentValue = packageName
    }
}

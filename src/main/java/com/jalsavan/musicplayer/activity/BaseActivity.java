/*
 * Asks for write access to external storage and reports the outcome through one stored callback.
 * The callback runs at once when access is already granted, or later from the system's permission
 * result.
 */
package com.jalsavan.musicplayer.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds only the latest callback, so a second check made before the first result arrives
     * replaces it.
     */
    public PermissionCallback callback;

    public void checkStoragePermission(PermissionCallback callback){
        this.callback = callback;
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            // Request code 101 ties this request to the matching check in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},101);
        }else{
            callback.onResult(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 101){
            // An empty result array, as when the request is interrupted, counts as denied, and
            // only the first entry is read.
            callback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public interface PermissionCallback{
        void onResult(boolean isGranted);
    }
}

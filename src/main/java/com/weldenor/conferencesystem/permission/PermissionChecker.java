/*
 * Reports whether any of a set of runtime permissions is still denied for the context given at
 * construction; PermissionsActivity uses it to decide whether to request permissions or finish at
 * once.
 */
package com.weldenor.conferencesystem.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * check single permission and group permissions
 */

public class PermissionChecker {


    public final Context mContext;

    public PermissionChecker(Context context){
        mContext = context;
    }
    /**
     * 判断是否缺少权限
     * @param Permission
     */
    private boolean lackPermission(String Permission){
        return ContextCompat.checkSelfPermission(mContext, Permission) == PackageManager.PERMISSION_DENIED;
    }
    /**
     * 判断是否缺少权限
     * @param Permissions
     */
    public boolean lackPermissions(String... Permissions){
     // Stops at the first denied permission; an empty argument list returns false, meaning nothing
     // is missing.
     for(String permission :Permissions){
         if(lackPermission(permission)){
             return true;
           }
         }
    return false;
    }
}

/*
 * Resolves resource ids at run time from a type and a name in the calling app's own package. This
 * lets code here reach layouts, views, styles and animations without generated R constants; each
 * typed helper only fixes the type.
 */
package com.vellavik.jrlogon.util;

import android.content.Context;

public class ResourceUtil {

    public static int getResourceId(Context context, String resType, String resKey) {

        String pkgName = context.getPackageName();

        // getIdentifier returns 0 when no such resource exists. Callers such as the dialog factory
        // then fail when they inflate or look up that id.
        return context.getResources().getIdentifier(resKey, resType, pkgName);
    }

    public static int getLayoutId(Context context, String resKey) {

        return getResourceId(context, "layout", resKey);
    }

    public static int getStringId(Context context, String resKey) {

        return getResourceId(context, "string", resKey);
    }

    public static int getMipmapId(Context context, String resKey) {

        return getResourceId(context, "mipmap", resKey);
    }

    public static int getStyleId(Context context, String resKey) {

        return getResourceId(context, "style", resKey);
    }

    public static int getViewId(Context context, String idName) {

        return getResourceId(context, "id", idName);
    }

    public static int getAnimId(Context context, String animName) {

        return getResourceId(context, "anim", animName);
    }

}

package zenmetor.sitonmylab.com.zenmetor.Helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import zenmetor.sitonmylab.com.zenmetor.R;

public class LicenseHelper {

    //check whether the unlocker app is installed, enabled and signed with the same key as this app

    public static boolean isLicensed(Context context){
        // Any throwable, such as NameNotFoundException when the unlocker is missing, is swallowed
        // and counts as unlicensed.
        try{
            PackageManager pm=context.getPackageManager();
            String unlocker=context.getString(R.string.app_unlocker);
            PackageInfo pi=pm.getPackageInfo(unlocker,0);
            return pi!=null && pi.applicationInfo.enabled
                    && pm.checkSignatures(context.getPackageName(), unlocker)==PackageManager.SIGNATURE_MATCH;
        }catch(Throwable t){}
        return false;
    }

}

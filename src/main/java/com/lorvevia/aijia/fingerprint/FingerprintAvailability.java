/*
 * Checks fingerprint hardware and enrollment through the platform FingerprintManager and compares
 * a text snapshot of that state with the one stored in preferences. getInfo builds the snapshot.
 * isAvailable passes when nothing is stored yet or when the snapshot still matches.
 */
package com.lorvevia.aijia.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.lorvevia.aijia.util.PrefsHelper;

/**
 * 指纹是否可用：设备有指纹硬件、录有指纹，且与开启指纹功能时记下的指纹情况（sp_local_fingerprint_info）相同
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAvailability {

    public static boolean isAvailable(Context context) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            return false;
        }
        String saved = PrefsHelper.getString("sp_local_fingerprint_info", "");
        // An empty saved value (nothing stored) counts as available; otherwise any difference in
        // model, hardware or enrollment flags makes the check fail.
        return saved.isEmpty() || saved.equals(getInfo(context));
    }

    /**
     * 本机指纹的情况（硬件和录入），开启指纹功能时保存，用来发现指纹的变化
     */
    public static String getInfo(Context context) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        boolean hardware = manager != null && manager.isHardwareDetected();
        boolean enrolled = hardware && manager.hasEnrolledFingerprints();
        // Produces a result shaped like MODEL;hardware=true;enrolled=true. enrolled is false
        // whenever hardware is false, because of the && short-circuit.
        return Build.MODEL + ";hardware=" + hardware + ";enrolled=" + enrolled;
    }
}

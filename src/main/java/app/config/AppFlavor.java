/*
 * Derives brand-specific behavior from MeridaApplication.APP_NAME. The brand checks compare that
 * name with fixed strings. Most upper-case it first, so any letter case matches. isPulse and
 * isRems compare exactly, so letter case must match there. Each has..., uses... and is...Brand
 * query delegates to exactly one brand check, so every feature maps to a single brand. APP_NAME
 * must be non-null, because the upper-casing checks call toUpperCase on it.
 */
package app.config;

import com.talronex.ble.app.MeridaApplication;

public class AppFlavor {
    public static boolean isFbody() {
        return "FBODY".equals(MeridaApplication.APP_NAME.toUpperCase());
    }

    public static boolean isIbodytec() {
        return "IBODYTEC".equals(MeridaApplication.APP_NAME.toUpperCase());
    }

    public static boolean isIfit() {
        return "IFIT".equals(MeridaApplication.APP_NAME.toUpperCase());
    }

    public static boolean isMytx() {
        return "MYTX".equals(MeridaApplication.APP_NAME.toUpperCase());
    }

    public static boolean isPulse() {
        return "Pulse".equals(MeridaApplication.APP_NAME);
    }

    public static boolean isRems() {
        // Matches four exact names, plain REMS and its three suffixed variants; the match is
        // case-sensitive, so "rems" gives false.
        return "REMS".equals(MeridaApplication.APP_NAME)
                || "REMS-3D".equals(MeridaApplication.APP_NAME)
                || "REMS-D3".equals(MeridaApplication.APP_NAME)
                || "REMS-D6".equals(MeridaApplication.APP_NAME);
    }

    public static boolean isVisionfit() {
        return "VISIONFIT".equals(MeridaApplication.APP_NAME.toUpperCase());
    }

    public static boolean isZbody() {
        return "ZBODY".equals(MeridaApplication.APP_NAME.toUpperCase());
    }

    public static boolean hasRegistration() {
        return isZbody();
    }

    /** Rems has its own login layout, activity_login_rems. */
    public static boolean hasOwnLoginLayout() {
        return isRems();
    }

    public static boolean hasLightLogin() {
        return isIfit();
    }

    public static boolean hasWhiteLogin() {
        return isVisionfit();
    }

    public static boolean hasUndimmedLogin() {
        return isFbody();
    }

    public static boolean hasClearLogin() {
        return isIbodytec();
    }

    public static boolean hasPlainLogin() {
        return isPulse();
    }

    public static boolean hasBareLogin() {
        return isMytx();
    }

    /**
     * Uses the same condition as hasOwnLoginLayout, so REMS builds get both their own login layout
     * and large buttons.
     */
    public static boolean usesLargeButtons() {
        return isRems();
    }

    public static boolean isAlternateBrand() {
        return isIfit();
    }

    public static boolean isSecondaryBrand() {
        return isVisionfit();
    }
}

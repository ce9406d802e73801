/*
 * Maps numeric result codes to checks and to localized messages, and shows a message through
 * AppUtils.showSnackbarWithHide.
 */
package app.family.api;

import android.app.Activity;
import android.content.Context;

import co.dorririx.parents.R;

public final class ErrorMessages {

    public static boolean isSuccess(int errorCode) {
        // 100 is the code that getErrorMessage maps to error_not_error; every other value counts
        // as a failure.
        return errorCode == 100;
    }

    public static boolean isNotNoAccountPid(int errorCode) {
        // True for every code except 301, the code mapped to error_no_account_pid.
        return errorCode != 301;
    }

    public static void showError(Activity activity, int errorCode) {
        // Resolves the message first, so unknown codes still show the generic error_not_founded
        // text.
        AppUtils.showSnackbarWithHide(activity, getErrorMessage(errorCode, activity));
    }

    /**
     * Each listed code maps to exactly one string resource. Any other value, for example 400 or a
     * negative number, falls through to error_not_founded, so this never fails on an unknown code.
     */
    public static String getErrorMessage(int errorCode, Context context) {
        int stringRes;
        switch (errorCode) {
            case 100:
                stringRes = R.string.error_not_error;
                break;
            case 101:
                stringRes = R.string.error_in_cast_json;
                break;
            case 102:
                stringRes = R.string.error_need_verify;
                break;
            case 200:
                stringRes = R.string.error_missing_data;
                break;
            case 201:
                stringRes = R.string.error_in_query;
                break;
            case 202:
                stringRes = R.string.error_see_next_array;
                break;
            case 300:
                stringRes = R.string.error_no_result;
                break;
            case 301:
                stringRes = R.string.error_no_account_pid;
                break;
            case 302:
                stringRes = R.string.err_id_in_parent;
                break;
            case 303:
                stringRes = R.string.err_id_in_kids;
                break;
            case 304:
                stringRes = R.string.error_phone_is_wrong;
                break;
            case 305:
                stringRes = R.string.error_no_account_cid;
                break;
            case 306:
                stringRes = R.string.error_pincode;
                break;
            case 307:
                stringRes = R.string.error_email_not_equals_phone;
                break;
            case 321:
                stringRes = R.string.error_hot_data_profile;
                break;
            case 409:
                stringRes = R.string.err_invalid_code;
                break;
            case 410:
                stringRes = R.string.err_access_expired;
                break;
            default:
                stringRes = R.string.error_not_founded;
                break;
        }
        return context.getString(stringRes);
    }
}

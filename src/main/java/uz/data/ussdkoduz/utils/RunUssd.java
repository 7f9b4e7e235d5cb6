package uz.data.ussdkoduz.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Dials a USSD code. The code is Uri-encoded so that '#' survives in the tel: URI.
 */
public class RunUssd {

    public static void call(Context context, String code) {
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission. Example: "*101#"
        // becomes "tel:*101%23".
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code))));
    }
}

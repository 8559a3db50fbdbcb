package meldevio.edu.derma_cosmetics.Common;

import android.content.Context;

import java.io.File;

/**
 * Values the screens share while the app runs, the admin check and the folder the app writes its
 * files to.
 */
public class Common {
    /** The membership of the signed-in user, "GOLD" or "SILVER", as Preparations last read it. */
    public static String currentUser_status;
    /** The item picked in Prep_Select_Item; cleared when that screen opens. */
    public static Object selected_item;
    /** How many items the slot being filled in Prep_Select_Item may hold. */
    public static Integer max_number;
    /** The slot (1 to 17) being filled in Prep_Select_Item. */
    public static Integer recycler_ref;

    /** True for the admins' mails; false for any other mail and for null. */
    public static boolean isAdmin(String mail) {
        return "admin.one@mail.example".equals(mail) || "admin.two@mail.example".equals(mail)
                || "admin.three@mail.example".equals(mail);
    }

    /** The app's own folder on external storage, created if needed, ending with a separator. */
    public static String getAppPath(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "Derma_Cosmetics");
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }
}

/*
 * Removes menu items that the logged-in user may not use. The user and the user's own privilege
 * string are read once, when the class is first loaded, so the class must first be used after
 * login. The privileges of the user's linked Pzuser are read again on each check. A permission
 * matches when it occurs anywhere in a privilege string, so privileges ABC allow an item that
 * needs B.
 */
package rs.evvinor.core.gui.menu;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.swing.PzMenu;
import rs.evvinor.swing.PzMenuItem;

public class PzMenuPermissions {
    private static Pzuser user = PzApplication.getApplication().getSession().getLoggedUser();
    private static String permissions = user.getPrivilegije();
    private static String groupPermisions;

    public static void setMenuItems(PzMenu menu) {
        if (user.getPzuser() != null) {
            groupPermisions = user.getPzuser().getPrivilegije();
        } else {
            groupPermisions = "";
        }
        for (PzMenuItem item : menu.getItems()) {
            // Items with no permission stay, and the others stay when their permission is found in
            // either string.
            if (item.getPermission() != null && !permissions.contains(item.getPermission()) && !groupPermisions.contains(item.getPermission())) {
                menu.remove(item);
            }
        }
    }

    public static PzMenu setPzRegistryMenu(PzMenu menu) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            PzMenuItem item = (PzMenuItem) menu.getItem(i);
            // Only the user's own privileges are checked here, not those of the linked Pzuser.
            if (item.getPermission() != null && !permissions.contains(item.getPermission())) {
                menu.remove(item);
                // the following items shift down by one
                i--;
            }
        }
        return menu;
    }

    public static boolean itemValidPermission(PzMenuItem item) {
        if (user.getPzuser() != null) {
            groupPermisions = user.getPzuser().getPrivilegije();
        } else {
            groupPermisions = "";
        }
        if (!permissions.contains(item.getPermission()) && !groupPermisions.contains(item.getPermission())) {
            return false;
        }
        return true;
    }
}

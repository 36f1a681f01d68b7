// Stand-in for the Bukkit API: a plain replacement written for newtShop's stand-in server, not Bukkit's code.
package org.bukkit.permissions;

/** One permission node set on a player. */
public class PermissionAttachmentInfo {
    private final String permission;

    public PermissionAttachmentInfo(String permission) { this.permission = permission; }

    public String getPermission() { return permission; }
}

/*
 * Implemented by the activity that hosts the PermissionFragment pages; permissionType is the code
 * the page was built with.
 */
package permission;

/**
 * Asked by a PermissionFragment's button to request its permission type.
 */
public interface PermissionRequestListener {
    void onPermissionRequested(int permissionType);
}

/*
 * Stand-in for the PermissionsDispatcher library (not served by any registry): a pending
 * permission request handed to a rationale callback, which either goes on with it or drops it.
 */
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}

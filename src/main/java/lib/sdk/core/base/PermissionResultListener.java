/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package lib.sdk.core.base;

public interface PermissionResultListener {
}

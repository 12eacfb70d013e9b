/*
 * Stand-in for Fabric's Kit (a crash-report service, not served here): a component handed to
 * Fabric.with.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}

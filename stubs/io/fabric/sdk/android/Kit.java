package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit (see Fabric): a part handed to Fabric.with, which starts none.
 */
public abstract class Kit {
}

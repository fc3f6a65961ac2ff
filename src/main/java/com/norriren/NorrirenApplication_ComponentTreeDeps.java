/*
 * Empty final class that declares no fields or methods to call.
 */
package com.norriren;

@SuppressWarnings({"deprecation","nullness"})
public final class NorrirenApplication_ComponentTreeDeps {
}

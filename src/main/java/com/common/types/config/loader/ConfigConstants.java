/*
 * Holds fixed configuration names as string constants; only the default one exists.
 */
package com.common.types.config.loader;

/**
 * The configuration names ConfigLoader accepts.
 */
public final class ConfigConstants {

	public static final String DEFAULT_CONFIG = "default";

	private ConfigConstants() {
	}
}

/*
 * Stores one configuration name, set once in the constructor and never changed afterwards.
 */
package com.common.types.config.loader;

/**
 * Holds the name of the configuration a RegistryEntry was built with.
 */
public final class ConfigLoader {

	private final String config;

	public ConfigLoader(String config) {
		this.config = config;
	}
}

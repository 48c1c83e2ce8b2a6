/*
 * Each RegistryEntry builds its own ConfigLoader from ConfigConstants.DEFAULT_CONFIG when
 * constructed and keeps it in a final field.
 */
package com.common.types.registry.entry;

import com.common.types.config.loader.ConfigConstants;
import com.common.types.config.loader.ConfigLoader;

public final class RegistryEntry {

    public RegistryEntry() {
        this.config = new ConfigLoader(ConfigConstants.DEFAULT_CONFIG);
    }

    private final ConfigLoader config;

}

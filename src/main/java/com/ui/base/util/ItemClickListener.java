/*
 * Receives the tapped cell's NamedLink, so the listener can act on it directly.
 */
package com.ui.base.util;

import com.elraro.entity.NamedLink;

/**
 * Told which home module cell was tapped.
 */
public interface ItemClickListener {
	void onClick(NamedLink item);
}

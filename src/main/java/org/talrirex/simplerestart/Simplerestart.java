/*
 * Mod entry point whose initializer does nothing.
 */
package org.talrirex.simplerestart;

import net.fabricmc.api.ModInitializer;

public class Simplerestart implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}

/*
 * Exposes a collection of string keys and a single on/off state.
 */
package app.core;

import java.util.Collection;

public interface KeyedFlagSource {

    Collection<String> getKeys();

    boolean isEnabled();
}

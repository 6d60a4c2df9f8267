/*
 * Supplies a new Clock on each create call; it needs no dependencies, so it keeps no injector
 * reference.
 */
package app.core;

import utility.Clock;

public class ClockProvider extends Injector.Provider {
    public ClockProvider(Injector injector) {
        injector.super();
    }

    @Override
    public Object create() {
        return new Clock();
    }
}

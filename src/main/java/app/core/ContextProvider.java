/*
 * Returns the static Injector.appContext instead of constructing anything, so each call yields
 * whatever that field holds at the time.
 */
package app.core;

public class ContextProvider extends Injector.Provider {
    public ContextProvider(Injector injector) {
        injector.super();
    }

    @Override
    public Object create() {
        return Injector.appContext;
    }
}

/*
 * Creates a new, empty ServiceRegistry on each create call and takes nothing from the injector.
 */
package app.core;

public class RegistryProvider extends Injector.Provider {
    public RegistryProvider(Injector injector) {
        injector.super();
    }

    @Override
    public Object create() {
        return new ServiceRegistry();
    }
}

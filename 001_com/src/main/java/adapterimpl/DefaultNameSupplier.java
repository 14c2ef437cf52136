package adapterimpl;

import app.AppContext;
import app.document.NameSupplier;

/**
 * The host's id: the app's package name.
 */
public class DefaultNameSupplier implements NameSupplier {
    @Override
    public String getId() {
        return AppContext.getContext().getPackageName();
    }
}

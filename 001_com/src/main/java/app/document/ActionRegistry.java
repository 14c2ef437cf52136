/*
 * Contract for registering actions into an ActionContext, with a nested implementation whose
 * regActions has an empty body.
 */
package app.document;

import dispatcher.ActionContext;

/** Action registration module. */
public interface ActionRegistry {
    void regActions(ActionContext actionContext);

    /**
     * Passing this registry leaves the ActionContext untouched.
     */
    class NoOpActionRegistry implements ActionRegistry {
        @Override
        public void regActions(ActionContext actionContext) {
            // no-op
        }
    }
}
